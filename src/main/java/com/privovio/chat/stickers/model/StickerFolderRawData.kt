/*
 * Gson-facing form of one sticker folder; every property is nullable since a missing JSON key
 * leaves it null.
 */
package com.privovio.chat.stickers.model

import com.google.gson.annotations.SerializedName

data class StickerFolderRawData(
    @SerializedName("description")
    val description: String?,
    @SerializedName("folderId")
    val folderId: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("stickerIds")
    val stickerIds: List<Int>?
)
