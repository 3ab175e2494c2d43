package com.privovio.chat.stickers.view

import android.graphics.Bitmap

/**
 * 提供貼圖資料夾的圖示，取不到時為 null
 */
interface FolderBitmapProvider {
    /**
     * @param isMainFolderIcon true 為彩色主圖示，false 為灰階圖示
     */
    suspend fun getFolderIcon(folderId: Int, isMainFolderIcon: Boolean): Bitmap?
}

/**
 * 提供單張貼圖，取不到時為 null
 */
interface StickerBitmapProvider {
    suspend fun getSticker(folderId: Int, stickerId: Int): Bitmap?
}
