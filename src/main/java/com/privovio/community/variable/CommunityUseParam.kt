/*
 * Holds the settings a community screen is built from: app and user identity, community, course,
 * tab and first-page display options, note tags, video source and tags, and tracking parameters.
 * Fields without defaults must be supplied by callers.
 */
package com.privovio.community.variable

import com.privovio.community.page.video.VideoSource
import com.privovio.community.page.video.VideoTags
import com.privovio.community.style.main.CommunityMainStyle
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.writing.UtmParameters

/**
 * Equality and copy() cover every field. The default for utmParameters is built from appId's
 * decimal string, so it follows whatever appId is passed.
 */
data class CommunityUseParam(
    val appId: Int,
    val guid: String,
    val author: Author,
    val communityId: Long,
    val providerAuthority:String,
    val course: String,
    //Tab顯示的參數
    val tabSelect: CommunityTabSelect = CommunityTabSelect(),
    //第一頁顯示的參數
    val forumPageSelect: ForumPageSelect = ForumPageSelect(),
    //課程筆記tags
    val notesTags: List<String>,
    val isProUser: Boolean = false,
    val videoSource: VideoSource = VideoSource.Paid,
    val utmParameters: UtmParameters = UtmParameters(appId.toString()),
    val mainStyle: CommunityMainStyle,
    val videoTags: VideoTags = VideoTags(emptyList())
)
