/*
 * Turns repository articles into one of five display kinds and then overlays the user's locally
 * cached follow, bookmark, like and reply-count changes on them. toUseCaseArticle picks the
 * subclass from the article type and sets ownership by comparing the author's channel id with the
 * profile's. combinedWithModifiedData looks up cached changes by channel id (follow) and article
 * id (the rest). When any change is found, it hands the merged values to getUpdateState, which
 * copies the article with those states and uses countAfter to move the like and bookmark counts by
 * one where a flag flips.
 */
package com.privovio.discussblock.model.usecase.forum

import com.privovio.discussblock.model.repository.forum.ArticleType
import com.privovio.discussblock.model.repository.usermodify.ModifyData
import com.privovio.discussblock.model.usecase.userprofile.UserProfile
import com.privovio.discussblock.model.repository.forum.Article as CommonArticle

/**
 * An article as the board shows it, by kind. [createTimestamp] is in seconds; [canDeleteContent]
 * marks the user's own articles, which they may delete and can't block or report.
 */
sealed class Article {
    abstract val articleId: Long
    abstract val content: String
    abstract val createTimestamp: Long
    abstract val originContentImage: List<String>
    abstract val originContentVideoUrl: String
    abstract val stockTags: List<MentionTag>
    abstract val likeCount: Int
    abstract val replyCount: Int
    abstract val isLiked: Boolean
    abstract val isBookmark: Boolean
    abstract val bookmarkCount: Int
    abstract val author: Author
    abstract val canDeleteContent: Boolean

    /**
     * Kind-independent aliases over the abstract fields; isFromUser is the same flag as
     * canDeleteContent, so the two can never disagree.
     */
    val createTime: Long get() = createTimestamp
    val contentImage: List<String> get() = originContentImage
    val contentVideoUrl: String get() = originContentVideoUrl
    val isFromUser: Boolean get() = canDeleteContent

    /**
     * Carries only the shared fields; Reply below has the same shape and differs only by type, so
     * code must tell them apart with `is`.
     */
    data class Regular(
        override val articleId: Long,
        override val content: String,
        override val createTimestamp: Long,
        override val originContentImage: List<String>,
        override val originContentVideoUrl: String,
        override val stockTags: List<MentionTag>,
        override val likeCount: Int,
        override val replyCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val bookmarkCount: Int,
        override val author: Author,
        override val canDeleteContent: Boolean
    ) : Article()

    data class Reply(
        override val articleId: Long,
        override val content: String,
        override val createTimestamp: Long,
        override val originContentImage: List<String>,
        override val originContentVideoUrl: String,
        override val stockTags: List<MentionTag>,
        override val likeCount: Int,
        override val replyCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val bookmarkCount: Int,
        override val author: Author,
        override val canDeleteContent: Boolean
    ) : Article()

    /**
     * @property isUnlock 是否能看此問題的解答
     */
    data class Question(
        override val articleId: Long,
        override val content: String,
        override val createTimestamp: Long,
        override val originContentImage: List<String>,
        override val originContentVideoUrl: String,
        override val stockTags: List<MentionTag>,
        override val likeCount: Int,
        override val replyCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val bookmarkCount: Int,
        override val author: Author,
        val questionState: QuestionState,
        val isAnonymous: Boolean,
        override val canDeleteContent: Boolean,
        val isUnlock: Boolean
    ) : Article()

    /**
     * @property isUnlock 是否能看此解答 (a locked one is shown blurred)
     */
    data class Answer(
        override val articleId: Long,
        override val content: String,
        override val createTimestamp: Long,
        override val originContentImage: List<String>,
        override val originContentVideoUrl: String,
        override val stockTags: List<MentionTag>,
        override val likeCount: Int,
        override val replyCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val bookmarkCount: Int,
        override val author: Author,
        override val canDeleteContent: Boolean,
        val isUnlock: Boolean
    ) : Article()

    /**
     * Besides the shared fields it holds a snapshot of the retweeted article, built in
     * toUseCaseArticle.
     */
    data class Retweet(
        override val articleId: Long,
        override val content: String,
        override val createTimestamp: Long,
        override val originContentImage: List<String>,
        override val originContentVideoUrl: String,
        override val stockTags: List<MentionTag>,
        override val likeCount: Int,
        override val replyCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val bookmarkCount: Int,
        override val author: Author,
        override val canDeleteContent: Boolean,
        val tweetedArticle: TweetedArticle
    ) : Article()

    /**
     * This article with the user's follow, bookmark and like states and its reply count set to the
     * given ones; a like or bookmark that changes moves its count by one (never below 0).
     */
    fun getUpdateState(
        newFollowing: Boolean,
        newBookmark: Boolean,
        newLike: Boolean,
        newReplyCount: Int
    ): Article {
        // Follow state lives on the author, so it changes through a copied Author and the author's
        // other fields are kept.
        val newAuthor = author.copy(isFollowing = newFollowing)
        // Both counts are derived from the flags as they stand before the copy, so the old and new
        // flag are compared on the same object.
        val newLikeCount = countAfter(likeCount, isLiked, newLike)
        val newBookmarkCount = countAfter(bookmarkCount, isBookmark, newBookmark)
        // The when has no else, so adding a subclass breaks compilation until it gets a branch
        // here; each branch calls its own data-class copy, which keeps kind-specific fields such
        // as questionState, isUnlock and tweetedArticle.
        return when (this) {
            is Regular -> copy(author = newAuthor, isBookmark = newBookmark, bookmarkCount = newBookmarkCount,
                isLiked = newLike, likeCount = newLikeCount, replyCount = newReplyCount)
            is Reply -> copy(author = newAuthor, isBookmark = newBookmark, bookmarkCount = newBookmarkCount,
                isLiked = newLike, likeCount = newLikeCount, replyCount = newReplyCount)
            is Question -> copy(author = newAuthor, isBookmark = newBookmark, bookmarkCount = newBookmarkCount,
                isLiked = newLike, likeCount = newLikeCount, replyCount = newReplyCount)
            is Answer -> copy(author = newAuthor, isBookmark = newBookmark, bookmarkCount = newBookmarkCount,
                isLiked = newLike, likeCount = newLikeCount, replyCount = newReplyCount)
            is Retweet -> copy(author = newAuthor, isBookmark = newBookmark, bookmarkCount = newBookmarkCount,
                isLiked = newLike, likeCount = newLikeCount, replyCount = newReplyCount)
        }
    }

    /**
     * Example: count 3, was false, now true gives 4; count 0, was true, now false gives 0 rather
     * than -1; an unchanged flag leaves the count as is.
     */
    private fun countAfter(count: Int, was: Boolean, now: Boolean): Int = when {
        was == now -> count
        now -> count + 1
        else -> (count - 1).coerceAtLeast(0)
    }
}

/**
 * Builds the display article for the given user; ownership, author display and per-kind extra
 * fields are all decided here, before any cached changes are applied.
 */
fun CommonArticle.toUseCaseArticle(userProfile: UserProfile): Article {
    // Ownership is decided by channel id alone and feeds both canDeleteContent and the author swap
    // below.
    val isMine = this.author.channelId == userProfile.channelId
    // A copy of the server's author, kept apart so anonymous questions can still use it unchanged.
    val originAuthor = Author(
        channelId = this.author.channelId,
        channelName = this.author.channelName,
        image = this.author.image,
        currentLevel = this.author.currentLevel,
        isFollowing = this.author.isFollowing,
    )
    // 自己的文章以使用者個人資料顯示名稱與頭像
    val author = if (isMine) {
        // channelId is equal to the profile's already because isMine is true; only the name and
        // avatar actually change.
        originAuthor.copy(
            channelId = userProfile.channelId,
            channelName = userProfile.name,
            image = userProfile.avatarImage
        )
    } else {
        originAuthor
    }
    // This is a when expression with no else, so these five branches cover every ArticleType
    // value.
    return when (type) {
        ArticleType.Regular -> {
            // Inside with(this), bare names such as content and isUnlock read the repository
            // article, but the local `author` shadows the receiver's author property, so author =
            // author passes the possibly swapped author.
            with(this) {
                Article.Regular(
                    articleId = articleId,
                    content = content,
                    createTimestamp = createTime,
                    originContentImage = contentImage,
                    originContentVideoUrl = contentVideoUrl,
                    stockTags = stockTags.map { MentionTag(it.commKey, it.commName) },
                    likeCount = likeCount,
                    replyCount = replyCount,
                    isLiked = isLiked,
                    isBookmark = isBookmark,
                    bookmarkCount = bookmarkCount,
                    author = author,
                    canDeleteContent = isMine,
                )
            }
        }
        // Same mapping as Regular, producing the Reply kind.
        ArticleType.Reply -> {
            with(this) {
                Article.Reply(
                    articleId = articleId,
                    content = content,
                    createTimestamp = createTime,
                    originContentImage = contentImage,
                    originContentVideoUrl = contentVideoUrl,
                    stockTags = stockTags.map { MentionTag(it.commKey, it.commName) },
                    likeCount = likeCount,
                    replyCount = replyCount,
                    isLiked = isLiked,
                    isBookmark = isBookmark,
                    bookmarkCount = bookmarkCount,
                    author = author,
                    canDeleteContent = isMine
                )
            }
        }
        // Adds questionState, isAnonymous and isUnlock to the shared fields.
        ArticleType.Question -> {
            with(this) {
                // An anonymous question keeps the server's author even when it is the user's own,
                // so the profile name and avatar never appear on it; canDeleteContent still
                // follows isMine.
                Article.Question(
                    articleId = articleId,
                    content = content,
                    createTimestamp = createTime,
                    originContentImage = contentImage,
                    originContentVideoUrl = contentVideoUrl,
                    stockTags = stockTags.map { MentionTag(it.commKey, it.commName) },
                    likeCount = likeCount,
                    replyCount = replyCount,
                    isLiked = isLiked,
                    isBookmark = isBookmark,
                    bookmarkCount = bookmarkCount,
                    author = if (isAnonymous) originAuthor else author,
                    questionState = QuestionState(
                        totalPoint = questionState.totalPoint,
                        bestAnswerArticleId = questionState.bestAnswerArticleId,
                        interestedCount = questionState.interestedCount
                    ),
                    isAnonymous = isAnonymous,
                    canDeleteContent = isMine,
                    isUnlock = isUnlock
                )
            }
        }
        // Same as Regular plus isUnlock.
        ArticleType.Answer -> {
            with(this) {
                Article.Answer(
                    articleId = articleId,
                    content = content,
                    createTimestamp = createTime,
                    originContentImage = contentImage,
                    originContentVideoUrl = contentVideoUrl,
                    stockTags = stockTags.map { MentionTag(it.commKey, it.commName) },
                    likeCount = likeCount,
                    replyCount = replyCount,
                    isLiked = isLiked,
                    isBookmark = isBookmark,
                    bookmarkCount = bookmarkCount,
                    author = author,
                    canDeleteContent = isMine,
                    isUnlock = isUnlock
                )
            }
        }
        // Same as Regular plus a field-by-field copy of the retweeted article into the use-case
        // TweetedArticle.
        ArticleType.Retweet -> {
            with(this) {
                Article.Retweet(
                    articleId = articleId,
                    content = content,
                    createTimestamp = createTime,
                    originContentImage = contentImage,
                    originContentVideoUrl = contentVideoUrl,
                    stockTags = stockTags.map { MentionTag(it.commKey, it.commName) },
                    likeCount = likeCount,
                    replyCount = replyCount,
                    isLiked = isLiked,
                    isBookmark = isBookmark,
                    bookmarkCount = bookmarkCount,
                    author = author,
                    canDeleteContent = isMine,
                    tweetedArticle = TweetedArticle(
                        articleId = tweetedArticle.articleId,
                        likeCount = tweetedArticle.likeCount,
                        sourceUrl = tweetedArticle.sourceUrl,
                        channelName = tweetedArticle.channelName,
                        content = tweetedArticle.content,
                        retweetCount = tweetedArticle.retweetCount
                    )
                )
            }
        }
    }
}

/**
 * 根據 cache data 更新本地資料
 * return : 實際被更新的[Article]，若沒有則回傳原本的[Article]
 * [isForceFromNetwork]為true的時候，該筆[Article]的['replyCount']以server回傳為主，不以cache資料為主
 */
fun Article.combinedWithModifiedData(
    modifyData: ModifyData,
    isForceFromNetwork: Boolean = false
): Article {
    // run keeps `this` as the article, so each unqualified field below is the article's current
    // value.
    return this.run {
        // Follow state is keyed by the author's channel id; bookmark, like and reply count are
        // keyed by article id.
        val cachedForumArticleId = this.articleId
        val cachedChannelId = this.author.channelId
        val hasCachedChannelFollow =
            modifyData.channelFollowState.containsKey(cachedChannelId)
        val hasCacheArticleBookmark =
            modifyData.articleBookmarkState.containsKey(cachedForumArticleId)
        val hasCacheArticleLike = modifyData.articleLikeState.containsKey(cachedForumArticleId)
        val hasCacheArticleReplyCount =
            modifyData.articleReplyCountState.containsKey(cachedForumArticleId)
        // A new object is built only if at least one map has an entry for this article or channel.
        if (hasCachedChannelFollow ||
            hasCacheArticleBookmark ||
            hasCacheArticleLike ||
            hasCacheArticleReplyCount
        ) {
            // Each value falls back to the article's own, so a missing entry leaves that state
            // unchanged.
            val cachedFollow = modifyData
                .channelFollowState[cachedChannelId] ?: this.author.isFollowing
            val cachedBookmark =
                modifyData.articleBookmarkState[cachedForumArticleId] ?: this.isBookmark
            val cachedLike = modifyData.articleLikeState[cachedForumArticleId] ?: this.isLiked
            // The Elvis binds inside the else branch: with isForceFromNetwork true the article's
            // count is used even if the cache holds one; otherwise the cached count wins, e.g.
            // cache 7 over article 5 gives 7.
            val cachedReplyCount =
                if (isForceFromNetwork) this.replyCount else modifyData.articleReplyCountState[cachedForumArticleId]
                    ?: this.replyCount
            // Example: cached like true on an article with isLiked false and likeCount 5 yields
            // isLiked true and likeCount 6.
            this.getUpdateState(
                newFollowing = cachedFollow,
                newBookmark = cachedBookmark,
                newLike = cachedLike,
                newReplyCount = cachedReplyCount
            )
        } else {
            // Returns the same instance, so callers can compare by identity to see that nothing
            // changed.
            this
        }
    }
}
