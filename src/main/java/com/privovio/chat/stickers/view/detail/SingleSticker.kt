package com.privovio.chat.stickers.view.detail

/**
 * A single existing sticker within a folder.
 *
 * @property folderId Existing folder id.
 * @property stickerId Existing sticker id.
 */
data class SingleSticker(
    val folderId: Int,
    val stickerId: Int,
)
