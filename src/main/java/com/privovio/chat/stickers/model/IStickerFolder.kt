/*
 * Sticker folder contract exposing its id and whether it has been downloaded.
 */
package com.privovio.chat.stickers.model

/**
 * 可依設定排序的貼圖資料夾
 */
interface IStickerFolder {
    val stickerFolderId: Int

    fun hasDownloaded(): Boolean
}
