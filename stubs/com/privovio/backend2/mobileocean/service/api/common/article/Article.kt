// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.mobileocean.service.api.common.article

import com.privovio.backend2.mobileocean.service.api.common.ArticleType

/** An article as the mobile forum service lists it. */
data class Article(
    val articleId: Long? = null,
    val articleType: ArticleType? = null,
    val content: String? = null,
    val createTime: Long? = null,
    val contentImage: String? = null,
    val contentVideoPath: String? = null,
    val sourceUrl: String? = null,
    val stockTags: List<ArticleTag?>? = null,
    val likeCount: Int? = null,
    val replyCount: Int? = null,
    val retweetCount: Int? = null,
    val isLiked: Boolean? = null,
    val isCollected: Boolean? = null,
    val authorChannelId: Long? = null,
    val authorName: String? = null,
    val authorImage: String? = null,
    val levelInfo: LevelInfo? = null,
    val isFollowedAuthor: Boolean? = null,
    val askInfo: AskInfo? = null,
    val isAnonymous: Boolean? = null,
    val retweetOriginalArticle: Article? = null
)

data class ArticleTag(
    val commKey: String? = null,
    val commName: String? = null
)

data class LevelInfo(
    val currentLevel: Int? = null
)

data class AskInfo(
    val totalPoint: Int? = null,
    val bestAnswerArticleId: Long? = null,
    val interestedCount: Int? = null
)
