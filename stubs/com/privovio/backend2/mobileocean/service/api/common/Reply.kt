// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.mobileocean.service.api.common

import com.privovio.backend2.mobileocean.service.api.common.article.LevelInfo

/** A reply (or answer) to an article. */
data class Reply(
    val articleId: Long? = null,
    val content: String? = null,
    val createTime: Long? = null,
    val contentImage: String? = null,
    val contentVideoPath: String? = null,
    val likeCount: Int? = null,
    val isLiked: Boolean? = null,
    val authorChannelId: Long? = null,
    val authorName: String? = null,
    val authorImage: String? = null,
    val levelInfo: LevelInfo? = null,
    val isFollowedAuthor: Boolean? = null,
    val ableToReadReply: Boolean? = null
)
