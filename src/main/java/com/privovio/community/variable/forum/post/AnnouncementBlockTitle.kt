package com.privovio.community.variable.forum.post

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 公告標題
 */
@Parcelize
data class AnnouncementBlockTitle(
    /**
     * 公告名稱.
     */
    val titleName: String,

    /**
     * 顯示所有公告.
     */
    var isShowAnnouncement: Boolean = true,

    /**
     * 顯示公告標題.
     */
    var isShowTitle: Boolean = true
) : Parcelable, ForumViewData
