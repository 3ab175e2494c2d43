package com.privovio.chat.stickers.model

import com.google.gson.annotations.SerializedName

/**
 * @param showFolderSet==null 沒有相關資料
 * @param folderSortRankingMap==null 沒有相關排序資料
 */
data class StickerSetting(
    @SerializedName("folderSortRankingMap")
    val folderSortRankingMap: Map<Int, Long>?,
    @SerializedName("showFolders")
    val showFolderSet: Set<Int>?
)
