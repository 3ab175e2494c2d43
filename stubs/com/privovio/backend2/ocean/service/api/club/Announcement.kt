// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.ocean.service.api.club

import com.privovio.backend2.ocean.service.api.variable.Article

/** The articles a club pins as announcements. */
data class AnnouncementListResponse(
    val list: List<Announcement>? = null
)

/** One announcement: the article, whether it is pinned and since when (epoch millis). */
data class Announcement(
    val article: Article? = null,
    val isPinned: Boolean = false,
    val pinnedTime: Long? = null
)

data class IsCreateOrUpdateSuccessResponse(
    val isSuccess: Boolean = false
)

data class IsRemoveAnnouncementSuccessResponse(
    val isSuccess: Boolean = false
)

data class AnnouncementParam(
    val channelId: Long,
    val articleId: Long,
    val isPinned: Boolean
)
