// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.common.service.api.getdailyheadline

/** A headline news item; [newsTime] is in seconds, [tags] comma-separated. */
data class News(
    val id: String? = null,
    val title: String? = null,
    val url: String? = null,
    val sourceName: String? = null,
    val newsTime: Long? = null,
    val tags: String? = null,
    val viewCount: String? = null,
    val likeCount: Int? = null,
    val reTweetCount: Int? = null,
    val hasLiked: Boolean? = null
)
