// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.ocean.service.api.club

/** The articles a club pins as announcements. */
data class AnnouncementListResponse(
    val announcements: List<Announcement>? = null
)

data class Announcement(
    val articleId: Long? = null,
    val isPinned: Boolean? = null
)

data class IsCreateOrUpdateSuccessResponse(
    val isSuccess: Boolean? = null
)

data class IsRemoveAnnouncementSuccessResponse(
    val isSuccess: Boolean? = null
)

data class AnnouncementParam(
    val channelId: Long,
    val articleId: Long,
    val isPinned: Boolean
)
