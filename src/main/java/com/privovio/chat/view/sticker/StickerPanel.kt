/*
 * Small interfaces that link the sticker panel pieces: sending a chosen sticker, clearing the
 * selection on a sticker list, and loading a sticker bitmap by folder and id.
 */
package com.privovio.chat.view.sticker

import android.graphics.Bitmap

/**
 * 送出貼圖
 */
internal interface ISendSticker {
    fun sendSticker(packageId: Int, stickerId: Int)
}

/**
 * 貼圖列表
 */
internal interface IStickerList {
    /**
     * 取消所有貼圖的選取
     */
    fun neutralizeStickers()
}

/**
 * 提供貼圖面板上的貼圖，取不到時為 null
 */
internal interface ChatStickerProvider {
    suspend fun getSticker(folderId: Int, stickerId: Int): Bitmap?
}
