/*
 * Converts article records from two service APIs and from a comment model into one `Article` value
 * that the repositories pass on. Each `toArticle` works the same way: it returns null at once when
 * the source has no article id, turns every nullable field into a default (0, false, empty string
 * or empty list), and builds an `Author`. It then branches on the source's article type to choose
 * an `ArticleType` and fill the fields that only some kinds carry, such as `QuestionState` for
 * questions and `TweetedArticle` for retweets. A null type also gives null. The secondary
 * constructor and the alias getters let the same `Article` be built and read under the other
 * service's field names.
 */
package com.privovio.discussblock.model.repository.forum

import com.privovio.backend2.ocean.service.api.variable.Comment
import com.privovio.backend2.ocean.service.api.variable.OceanArticleType

/**
 * An article as the repositories hand it on (and keep it in the disk cache), whatever service it
 * came from; [type] tells what kind it is.
 *
 * @property id 文章 id
 * @property time 發文時間 (秒)
 * @property image 內文圖片連結
 * @property videoUrl 影片連結
 * @property tag 標記的股票
 * @property gossipReplyCount 回覆數
 * @property isLike 是否按讚
 * @property isCollect 是否收藏
 * @property collectCount 收藏數
 * @property questionInfo 問題的懸賞與解答狀態 (only for a question)
 * @property isAnonymity 是否匿名發問
 * @property retweetArticle 轉貼的原文 (only for a retweet)
 * @property hasAuthToRead 是否能看回覆 (an answer locked to the user is blurred)
 */
data class Article(
    val id: Long,
    val title: String = "",
    val url: String = "",
    val viewCount: Int = 0,
    val reportCount: Int = 0,
    val type: ArticleType,
    val time: Long,
    val content: String,
    val image: List<String>,
    val videoUrl: String,
    val tag: List<MentionTag>,
    val likeCount: Int,
    val gossipReplyCount: Int,
    val isLike: Boolean,
    val isCollect: Boolean,
    val collectCount: Int,
    val author: Author,
    val questionInfo: QuestionState = QuestionState.NONE,
    val isAnonymity: Boolean = false,
    val isDeleted: Boolean = false,
    val retweetArticle: TweetedArticle = TweetedArticle.EMPTY,
    val hasAuthToRead: Boolean = true
) {
    /**
     * The same article as the mobile forum service names its fields (it sends no collect count).
     */
    constructor(
        id: Long,
        type: ArticleType,
        content: String,
        createdTime: Long,
        imageUrls: List<String>,
        videoUrl: String,
        tags: List<MentionTag>,
        likeCount: Int,
        replyCount: Int,
        isLiked: Boolean,
        isCollected: Boolean,
        author: Author,
        questionState: QuestionState = QuestionState.NONE,
        isAnonymous: Boolean = false,
        hasAuthToRead: Boolean = true
    ) : this(
        id = id, type = type, time = createdTime, content = content, image = imageUrls, videoUrl = videoUrl,
        tag = tags, likeCount = likeCount, gossipReplyCount = replyCount, isLike = isLiked, isCollect = isCollected,
        collectCount = 0, author = author, questionInfo = questionState, isAnonymity = isAnonymous,
        hasAuthToRead = hasAuthToRead
    )

    /**
     * These aliases are computed getters over the primary properties, so they store nothing of
     * their own. They take no part in the data class's `equals`, `hashCode`, `copy` or
     * `componentN`, and a `copy` that changes `id` also changes `articleId`.
     */
    val articleId: Long get() = id
    val createTime: Long get() = time
    val contentImage: List<String> get() = image
    val contentVideoUrl: String get() = videoUrl
    val stockTags: List<MentionTag> get() = tag
    val replyCount: Int get() = gossipReplyCount
    val isLiked: Boolean get() = isLike
    val isBookmark: Boolean get() = isCollect
    /**
     * An article built through the secondary constructor always reads 0 here, since that
     * constructor passes `collectCount = 0`.
     */
    val bookmarkCount: Int get() = collectCount
    val questionState: QuestionState get() = questionInfo
    val isAnonymous: Boolean get() = isAnonymity
    /**
     * This follows `hasAuthToRead`, which defaults to true in both constructors, so an article
     * counts as unlocked unless a caller passes false.
     */
    val isUnlock: Boolean get() = hasAuthToRead
    val tweetedArticle: TweetedArticle get() = retweetArticle
}

/**
 * 將討論區文章模型轉換成 [Article]
 */
fun com.privovio.backend2.ocean.service.api.variable.Article.toArticle(): Article? {
    // With no id the whole conversion gives null and no `Article` with a made-up id is produced;
    // every other missing field falls back to a default below.
    val articleId = this.articleId ?: return null
    val title = this.title.orEmpty()
    val url = this.sourceUrl.orEmpty()
    // The service's `retweetCount` fills `reportCount` and its `clickCount` fills `viewCount`.
    // Only the `Article` branch below passes these four values on; the other kinds keep the
    // defaults "" and 0.
    val reportCount = this.retweetCount ?: 0
    val viewCount = this.clickCount ?: 0
    val content = this.content ?: ""
    val time = createTime ?: 0L
    // `contentImage` is a single string, so the list holds at most one URL. "a.jpg" gives
    // ["a.jpg"], and null or "" gives []. A whitespace-only string passes `isNullOrEmpty` and is
    // kept as [" "].
    val image = listOfNotNull(this.contentImage.takeIf { it.isNullOrEmpty().not() })
    val videoUrl = contentVideoUrl.orEmpty()
    // Each tag must have both `commKey` and `commName` or it is dropped. [("A1","Alpha"),
    // (null,"Beta")] gives one `MentionTag`, and a null `stockTags` gives an empty list through
    // `orEmpty`.
    val tag = stockTags?.mapNotNull {
        val commKey = it.commKey
        val commName = it.commName
        if (commKey != null && commName != null) {
            MentionTag(
                commKey = commKey,
                commName = commName
            )
        } else {
            null
        }
    }.orEmpty()
    val likeCount = this.likeCount ?: 0
    val gossipReplyCount = this.replyCount ?: 0
    val isLike = this.isLiked ?: false
    val isCollect = this.isCollected ?: false
    val collectCount = this.collectCount ?: 0
    // If `authorInfo` is missing, the author still gets built, with id 0L, an empty name and
    // avatar, and level 0. Whether the viewer follows the author comes from the article itself,
    // not from `authorInfo`.
    val authorChannelId = this.authorInfo?.channelId ?: 0L
    val authorName = this.authorInfo?.channelName.orEmpty()
    val authorAvatar = this.authorInfo?.image.orEmpty()
    val authorLevel = this.authorInfo?.levelInfo?.currentLevel ?: 0
    val isFan = this.isFollowedAuthor ?: false
    val author = Author(
        id = authorChannelId,
        name = authorName,
        avatar = authorAvatar,
        level = authorLevel,
        isFan = isFan,
    )
    // Article maps to Regular, Question to Question, ArticleReply to Reply, QuestionReply to
    // Answer and RetweetArticle to Retweet. The `when` is an expression with no `else`, so a new
    // value of the source type needs a branch here before this compiles.
    return when (this.articleType) {
        OceanArticleType.Article -> {
            Article(
                id = articleId,
                title = title,
                url = url,
                viewCount = viewCount,
                reportCount = reportCount,
                type = ArticleType.Regular,
                time = time,
                content = content,
                image = image,
                videoUrl = videoUrl,
                tag = tag,
                likeCount = likeCount,
                gossipReplyCount = gossipReplyCount,
                isLike = isLike,
                isCollect = isCollect,
                collectCount = collectCount,
                author = author
            )
        }
        OceanArticleType.Question -> {
            // The reward points, best-answer id and interested count come from `askInfo`. Without
            // `askInfo` all three are 0 rather than `QuestionState.NONE`.
            val questionInfo = QuestionState(
                award = this.askInfo?.totalPoint ?: 0,
                replyId = this.askInfo?.bestAnswerArticleId ?: 0L,
                guessCount = this.askInfo?.interestedCount ?: 0
            )
            // Only this branch reads the source's `isAnonymous` flag. Every other kind keeps the
            // default false.
            Article(
                id = articleId,
                type = ArticleType.Question,
                time = time,
                content = content,
                image = image,
                videoUrl = videoUrl,
                tag = tag,
                likeCount = likeCount,
                gossipReplyCount = gossipReplyCount,
                isLike = isLike,
                isCollect = isCollect,
                collectCount = collectCount,
                author = author,
                questionInfo = questionInfo,
                isAnonymity = isAnonymous ?: false,
                isDeleted = false
            )
        }
        // Replies and answers leave `questionInfo` as `QuestionState.NONE` and `retweetArticle` as
        // `TweetedArticle.EMPTY`.
        OceanArticleType.ArticleReply -> {
            Article(
                id = articleId,
                type = ArticleType.Reply,
                time = time,
                content = content,
                image = image,
                videoUrl = videoUrl,
                tag = tag,
                likeCount = likeCount,
                gossipReplyCount = gossipReplyCount,
                isLike = isLike,
                isCollect = isCollect,
                collectCount = collectCount,
                author = author
            )
        }
        OceanArticleType.QuestionReply -> {
            Article(
                id = articleId,
                type = ArticleType.Answer,
                time = time,
                content = content,
                image = image,
                videoUrl = videoUrl,
                tag = tag,
                likeCount = likeCount,
                gossipReplyCount = gossipReplyCount,
                isLike = isLike,
                isCollect = isCollect,
                collectCount = collectCount,
                author = author,
                isDeleted = false
            )
        }
        OceanArticleType.RetweetArticle -> {
            // If `retweetOriginalArticle` is null, every field falls back to 0 or "". The result
            // is then a `TweetedArticle` with id 0L, built here rather than taken from
            // `TweetedArticle.EMPTY`.
            val originalArticleId = this.retweetOriginalArticle?.articleId ?: 0L
            val originalLikeCount = this.retweetOriginalArticle?.likeCount ?: 0
            // The quoted card's imageUrl is the original article's sourceUrl.
            val spec = this.retweetOriginalArticle?.sourceUrl.orEmpty()
            val contentAuthor = this.retweetOriginalArticle?.authorInfo?.channelName.orEmpty()
            val contentTitle = this.retweetOriginalArticle?.title.orEmpty()
            // The quoted card's `comments` takes the original article's `retweetCount`, and its
            // `title` takes the original's `title`.
            val commentCount = this.retweetOriginalArticle?.retweetCount ?: 0
            val retweetArticle = TweetedArticle(
                id = originalArticleId,
                like = originalLikeCount,
                imageUrl = spec,
                author = contentAuthor,
                title = contentTitle,
                comments = commentCount
            )
            Article(
                id = articleId,
                type = ArticleType.Retweet,
                time = time,
                content = content,
                image = image,
                videoUrl = videoUrl,
                tag = tag,
                likeCount = likeCount,
                gossipReplyCount = gossipReplyCount,
                isLike = isLike,
                isCollect = isCollect,
                collectCount = collectCount,
                author = author,
                retweetArticle = retweetArticle
            )
        }
        // A known id with a null type still gives null, so the result is null either for a missing
        // id or for a missing type.
        null -> null
    }
}

/**
 * 將貼文模型轉換成 [Article]
 */
fun com.privovio.backend2.mobileocean.service.api.common.article.Article.toArticle(): Article? {
    // This converter reads the mobile service's flat model, where author fields sit on the article
    // itself and there is no collect count.
    val articleId = this.articleId ?: return null
    val content = this.content ?: ""
    val time = createTime ?: 0L
    // Unlike the converter above, this one uses `isNullOrBlank`, so a whitespace-only image string
    // is dropped as well. "  " gives [].
    val images = listOfNotNull(contentImage.takeIf { it.isNullOrBlank().not() })
    val videoUrl = contentVideoPath.orEmpty()
    // The tag list may hold null elements. A null element, or a tag without both key and name, is
    // skipped by `mapNotNull`.
    val mentionTags = stockTags?.mapNotNull { tag ->
        val commKey = tag?.commKey
        val commName = tag?.commName
        if (commKey != null && commName != null) {
            MentionTag(
                commKey = commKey,
                commName = commName
            )
        } else {
            null
        }
    }.orEmpty()
    val likeCount = this.likeCount ?: 0
    val replyCount = this.replyCount ?: 0
    val isLike = this.isLiked ?: false
    val isCollect = this.isCollected ?: false
    // A missing author id becomes 0L and a missing level becomes 0, as in the converter above.
    val authorId = this.authorChannelId ?: 0L
    val authorName = this.authorName.orEmpty()
    val authorImage = this.authorImage.orEmpty()
    val level = this.levelInfo?.currentLevel ?: 0
    val isFan = this.isFollowedAuthor ?: false
    val author = Author(
        id = authorId,
        name = authorName,
        avatar = authorImage,
        level = level,
        isFan = isFan
    )
    // The branches use fully qualified names because the service's `ArticleType` and this
    // package's `ArticleType` have the same simple name. GeneralArticle maps to Regular,
    // QuestionCommet to Answer and GeneralCommet to Reply.
    return when (this.articleType) {
        com.privovio.backend2.mobileocean.service.api.common.ArticleType.GeneralArticle -> {
            // Every branch of this converter sets `collectCount` to 0 and leaves title, url,
            // viewCount and reportCount at their defaults.
            Article(
                id = articleId,
                type = com.privovio.discussblock.model.repository.forum.ArticleType.Regular,
                time = time,
                content = content,
                image = images,
                videoUrl = videoUrl,
                tag = mentionTags,
                likeCount = likeCount,
                gossipReplyCount = replyCount,
                isLike = isLike,
                isCollect = isCollect,
                collectCount = 0,
                author = author
            )
        }
        com.privovio.backend2.mobileocean.service.api.common.ArticleType.Question -> {
            // Built the same way as in the converter above: 0 for any field that `askInfo` lacks.
            val question = QuestionState(
                award = this.askInfo?.totalPoint ?: 0,
                replyId = this.askInfo?.bestAnswerArticleId ?: 0L,
                guessCount = this.askInfo?.interestedCount ?: 0
            )
            Article(
                id = articleId,
                type = com.privovio.discussblock.model.repository.forum.ArticleType.Question,
                time = time,
                content = content,
                image = images,
                videoUrl = videoUrl,
                tag = mentionTags,
                likeCount = likeCount,
                gossipReplyCount = replyCount,
                isLike = isLike,
                isCollect = isCollect,
                collectCount = 0,
                author = author,
                questionInfo = question,
                isAnonymity = this.isAnonymous ?: false,
                isDeleted = false
            )
        }
        // A comment on a question becomes an Answer, which keeps `hasAuthToRead` at its default of
        // true.
        com.privovio.backend2.mobileocean.service.api.common.ArticleType.QuestionCommet -> {
            Article(
                id = articleId,
                type = com.privovio.discussblock.model.repository.forum.ArticleType.Answer,
                time = time,
                content = content,
                image = images,
                videoUrl = videoUrl,
                tag = mentionTags,
                likeCount = likeCount,
                gossipReplyCount = replyCount,
                isLike = isLike,
                isCollect = isCollect,
                collectCount = 0,
                author = author,
                isDeleted = false
            )
        }
        // A comment on a general article becomes a Reply, with no question or retweet data.
        com.privovio.backend2.mobileocean.service.api.common.ArticleType.GeneralCommet -> {
            Article(
                id = articleId,
                type = com.privovio.discussblock.model.repository.forum.ArticleType.Reply,
                time = time,
                content = content,
                image = images,
                videoUrl = videoUrl,
                tag = mentionTags,
                likeCount = likeCount,
                gossipReplyCount = replyCount,
                isLike = isLike,
                isCollect = isCollect,
                collectCount = 0,
                author = author
            )
        }
        com.privovio.backend2.mobileocean.service.api.common.ArticleType.RetweetArticle -> {
            val originalArticle = this.retweetOriginalArticle
            // If the original article is missing or has no id, the shared `TweetedArticle.EMPTY`
            // is used. Otherwise each of its fields is read, with defaults for any that are null.
            val retweetArticle = if (originalArticle?.articleId == null) {
                TweetedArticle.EMPTY
            } else {
                TweetedArticle(
                    id = originalArticle.articleId ?: 0L,
                    like = originalArticle.likeCount ?: 0,
                    imageUrl = originalArticle.sourceUrl.orEmpty(),
                    author = originalArticle.authorName.orEmpty(),
                    title = originalArticle.content.orEmpty(),
                    comments = originalArticle.retweetCount ?: 0
                )
            }
            Article(
                id = articleId,
                type = com.privovio.discussblock.model.repository.forum.ArticleType.Retweet,
                time = time,
                content = content,
                image = images,
                videoUrl = videoUrl,
                tag = mentionTags,
                likeCount = likeCount,
                gossipReplyCount = replyCount,
                isLike = isLike,
                isCollect = isCollect,
                collectCount = 0,
                author = author,
                retweetArticle = retweetArticle
            )
        }
        // A null type returns null even when the id was present.
        null -> null
    }
}

/**
 * 將回覆模型轉換成 [Article]
 */
fun Comment.toArticle(): Article? {
    // A comment model holds less than an article. Its tags, reply count, collect data, follow flag
    // and question or retweet details are all set to fixed empty values below.
    val articleId = this.articleId ?: return null
    val content = this.content ?: ""
    val createTime = this.createTime ?: 0L
    val images = listOfNotNull(this.contentImage.takeIf { it.isNullOrEmpty().not() })
    val videoUrl = this.contentVideoUrl.orEmpty()
    // No tags are read from a `Comment`, so every result from this converter has an empty tag
    // list.
    val mentionTags = emptyList<MentionTag>()
    val likeCount = this.likeCount ?: 0
    val isLike = this.isLike ?: false
    val authorChannelId = this.authorInfo?.channelId ?: 0L
    val authorChannelName = this.authorInfo?.channelName.orEmpty()
    val authorChannelImage = this.authorInfo?.image.orEmpty()
    val level = this.authorInfo?.levelInfo?.currentLevel ?: 0
    // `isFan` is always false here, because no follow flag is read from a `Comment`.
    val author = Author(
        id = authorChannelId,
        name = authorChannelName,
        avatar = authorChannelImage,
        level = level,
        isFan = false
    )
    // The types map as in the first converter. Every branch sets `gossipReplyCount` to 0,
    // `isCollect` to false and `collectCount` to 0.
    return when (this.articleType) {
        OceanArticleType.Article -> {
            Article(
                id = articleId,
                title = "",
                url = "",
                viewCount = 0,
                reportCount = 0,
                type = com.privovio.discussblock.model.repository.forum.ArticleType.Regular,
                time = createTime,
                content = content,
                image = images,
                videoUrl = videoUrl,
                tag = mentionTags,
                likeCount = likeCount,
                gossipReplyCount = 0,
                isLike = isLike,
                isCollect = false,
                collectCount = 0,
                author = author
            )
        }
        OceanArticleType.Question -> {
            // This is built with zeros and is not taken from any field of the comment, so it is
            // `QuestionState(0, 0L, 0)` rather than the `NONE` default.
            val question = QuestionState(
                award = 0,
                replyId = 0L,
                guessCount = 0
            )
            Article(
                id = articleId,
                type = com.privovio.discussblock.model.repository.forum.ArticleType.Question,
                time = createTime,
                content = content,
                image = images,
                videoUrl = videoUrl,
                tag = mentionTags,
                likeCount = likeCount,
                gossipReplyCount = 0,
                isLike = isLike,
                isCollect = false,
                collectCount = 0,
                author = author,
                questionInfo = question,
                isAnonymity = false,
                isDeleted = false
            )
        }
        OceanArticleType.ArticleReply -> {
            Article(
                id = articleId,
                type = com.privovio.discussblock.model.repository.forum.ArticleType.Reply,
                time = createTime,
                content = content,
                image = images,
                videoUrl = videoUrl,
                tag = mentionTags,
                likeCount = likeCount,
                gossipReplyCount = 0,
                isLike = isLike,
                isCollect = false,
                collectCount = 0,
                author = author
            )
        }
        OceanArticleType.QuestionReply -> {
            Article(
                id = articleId,
                type = com.privovio.discussblock.model.repository.forum.ArticleType.Answer,
                time = createTime,
                content = content,
                image = images,
                videoUrl = videoUrl,
                tag = mentionTags,
                likeCount = likeCount,
                gossipReplyCount = 0,
                isLike = isLike,
                isCollect = false,
                collectCount = 0,
                author = author,
                isDeleted = false
            )
        }
        OceanArticleType.RetweetArticle -> {
            // This placeholder holds only zeros and empty strings. It is built here instead of
            // using `TweetedArticle.EMPTY`, and no data about the original article is read from a
            // `Comment`.
            val retweetArticle = TweetedArticle(
                id = 0L,
                like = 0,
                imageUrl = "",
                author = "",
                title = "",
                comments = 0
            )
            Article(
                id = articleId,
                type = com.privovio.discussblock.model.repository.forum.ArticleType.Retweet,
                time = createTime,
                content = content,
                image = images,
                videoUrl = videoUrl,
                tag = mentionTags,
                likeCount = likeCount,
                gossipReplyCount = 0,
                isLike = isLike,
                isCollect = false,
                collectCount = 0,
                author = author,
                retweetArticle = retweetArticle
            )
        }
        // As in the other converters, a null type gives null.
        null -> null
    }
}
