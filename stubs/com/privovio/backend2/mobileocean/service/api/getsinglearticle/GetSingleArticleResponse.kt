// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.mobileocean.service.api.getsinglearticle

import com.privovio.backend2.mobileocean.service.api.common.Reply
import com.privovio.backend2.mobileocean.service.api.common.article.ArticleTag
import com.privovio.backend2.mobileocean.service.api.common.article.AskInfo
import com.privovio.backend2.mobileocean.service.api.common.article.LevelInfo

/** One article with its replies; [articleType] is an ArticleType value. */
data class GetSingleArticleResponse(
    val articleId: Long? = null,
    val articleType: Int? = null,
    val content: String? = null,
    val createTime: Long? = null,
    val contentImage: String? = null,
    val multipleImages: List<String?>? = null,
    val contentVideoPath: String? = null,
    val stockTags: List<ArticleTag?>? = null,
    val likeCount: Int? = null,
    val replyCount: Int? = null,
    val isLiked: Boolean? = null,
    val isCollected: Boolean? = null,
    val authorChannelId: Long? = null,
    val authorName: String? = null,
    val authorImage: String? = null,
    val levelInfo: LevelInfo? = null,
    val isFollowedAuthor: Boolean? = null,
    val askInfo: AskInfo? = null,
    val hasAuthToReadReply: Boolean? = null,
    val replyList: List<Reply?>? = null
)
