// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.ocean.service.api.variable

/** An article of the forum service; the server fills the fields that the request's need info asks for. */
data class Article(
    val articleId: Long? = null,
    val articleType: OceanArticleType? = null,
    val title: String? = null,
    val content: String? = null,
    val contentImage: String? = null,
    val multipleImages: List<String>? = null,
    val contentVideoUrl: String? = null,
    val sourceUrl: String? = null,
    val createTime: Long? = null,
    val stockTags: List<StockTag>? = null,
    val authorInfo: AuthorInfo? = null,
    val likeCount: Int? = null,
    val replyCount: Int? = null,
    val retweetCount: Int? = null,
    val clickCount: Int? = null,
    val collectCount: Int? = null,
    val isLiked: Boolean? = null,
    val isCollected: Boolean? = null,
    val isFollowedAuthor: Boolean? = null,
    val isAnonymous: Boolean? = null,
    val askInfo: AskInfo? = null,
    val retweetOriginalArticle: Article? = null,
    /** The channel (board) the article is posted in. */
    val locationChannelInfo: LocationChannelInfo? = null
)

data class LocationChannelInfo(
    val channelId: Long? = null,
    val channelName: String? = null
)

enum class OceanArticleType {
    Article, Question, ArticleReply, QuestionReply, RetweetArticle
}

data class StockTag(
    val commKey: String? = null,
    val commName: String? = null
)

data class AskInfo(
    val totalPoint: Int? = null,
    val bestAnswerArticleId: Long? = null,
    val interestedCount: Int? = null
)

data class AuthorInfo(
    val channelId: Long? = null,
    val channelName: String? = null,
    val image: String? = null,
    val levelInfo: LevelInfo? = null
)

data class LevelInfo(
    val currentLevel: Int? = null
)

/** A reply to an article. */
data class Comment(
    val articleId: Long? = null,
    val articleType: OceanArticleType? = null,
    val authorInfo: AuthorInfo? = null,
    val content: String? = null,
    val contentImage: String? = null,
    val contentVideoUrl: String? = null,
    val createTime: Long? = null,
    val isLike: Boolean? = null,
    val likeCount: Int? = null
)

/** The answer of a request that changes something. */
data class SuccessResult(
    val isSuccess: Boolean? = null
)

enum class FilterType {
    DISCUSS
}

enum class Relation {
    AllClub
}
