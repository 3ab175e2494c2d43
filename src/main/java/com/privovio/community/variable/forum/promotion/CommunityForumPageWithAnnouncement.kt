package com.privovio.community.variable.forum.promotion

import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost

/**
 * 公開廣告和首頁的資料
 *
 * @property communityForumPage 首頁社團列表
 * @property announcementForumList 公開廣告列表
 * @property isShowAnnouncement 是否顯示公開廣告
 */
data class CommunityForumPageWithAnnouncement(
    val communityForumPage: CommunityForumPage = CommunityForumPage(emptyList()),
    val announcementForumList: List<ForumPost> = emptyList(),
    val isShowAnnouncement: Boolean = true
)
