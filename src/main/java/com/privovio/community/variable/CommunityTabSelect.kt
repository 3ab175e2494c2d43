package com.privovio.community.variable

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 社群主頁 tab 的顯示設定
 *
 * @property isPromotionClosed 關閉推薦
 * @property isFollowingClosed 關閉追蹤
 * @property isSearchVisible 顯示搜尋
 * @property isNewsSourceVisible 顯示新聞來源
 * @property defaultTab 一開始選取的 tab 位置
 */
@Parcelize
data class CommunityTabSelect(
    val isPromotionClosed: Boolean = false,
    val isFollowingClosed: Boolean = false,
    val isSearchVisible: Boolean = false,
    val isNewsSourceVisible: Boolean = false,
    val defaultTab: Int = 0
) : Parcelable
