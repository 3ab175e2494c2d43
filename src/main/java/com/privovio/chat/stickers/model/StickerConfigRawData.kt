/*
 * Gson-facing form of the sticker configuration: each JSON key matches its property name, and
 * every property is nullable because Gson leaves a field null when its key is missing.
 */
package com.privovio.chat.stickers.model

import com.google.gson.annotations.SerializedName

/**
 * Folders arrive as raw entries, so their own fields may be null too.
 */
data class StickerConfigRawData(
    @SerializedName("createTime")
    val createTime: Long?,
    @SerializedName("folderColorIconFormat")
    val folderColorIconFormat: String?,
    @SerializedName("folderColorIconSuffix")
    val folderColorIconSuffix: String?,
    @SerializedName("folderIconFormat")
    val folderIconFormat: String?,
    @SerializedName("stickerFolderCollection")
    val stickerFolderCollection: List<StickerFolderRawData>?,
    @SerializedName("stickerHostScheme")
    val stickerHostScheme: String?,
    @SerializedName("stickerPathFormat")
    val stickerPathFormat: String?
)
