/*
 * Callbacks for downloading or deleting a folder's stickers by id, and for a click on a
 * StickerMain row.
 */
package com.privovio.chat.stickers.view.main

import android.view.View

/**
 * 下載或刪除一組貼圖
 */
interface IDownloadStickers {
    fun download(folderId: Int, stickerIds: List<Int>)

    fun delete(folderId: Int, stickerIds: List<Int>)
}

/**
 * 點選一組貼圖
 */
internal interface StickerMainClickListener {
    fun onClick(view: View, data: StickerMain)
}
