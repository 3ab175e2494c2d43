/*
 * Holds sticker configuration with every field non-null: creation time, icon and path format
 * strings, and the folder list.
 */
package com.privovio.chat.stickers.model

data class StickerConfig(
    val createTime: Long,
    val folderColorIconFormat: String,
    val folderColorIconSuffix: String,
    val folderIconFormat: String,
    val stickerFolderCollection: List<StickerFolder>,
    val stickerHostScheme: String,
    val stickerPathFormat: String
)
