package com.privovio.chat.view.sticker

import com.privovio.chat.stickers.model.IStickerFolder

/**
 * 每個 Sticker Folder 為 Tab，ChatStickerTab 為 IStickerFolder 提供 stickerFolderId
 */
data class ChatStickerTab(
    val folderId: Int,
    val stickerIds: List<Int>,
    private val _hasDownload: Boolean
) : IStickerFolder {
    /**
     * The tab's folderId doubles as the folder id IStickerFolder requires.
     */
    override val stickerFolderId: Int
        get() = folderId

    override fun hasDownloaded(): Boolean = _hasDownload
}
