/*
 * Flattens a domain article into an immutable row model for the main article position. Three
 * secondary constructors accept the Regular, Retweet and Reply variants. Each copies the same
 * fields, takes author details from the nested author object, and renames stockTags to tags. As a
 * data class, its equality compares all seventeen constructor properties, so a caller can tell two
 * rows apart when any content changes, for example the like count.
 */
package com.privovio.discussblock.view.article.viewitem

import com.privovio.discussblock.model.usecase.forum.MentionTag

data class MainArticle(
    override val articleId: Long,
    override val authorChannelId: Long,
    override val authorName: String,
    override val authorImage: String,
    override val createTime: Long,
    override val content: String,
    override val contentImage: List<String>,
    override val likeCount: Int,
    override val isLiked: Boolean,
    override val authorLevel: Int,
    override val isFromUser: Boolean,
    val replyCount: Int,
    val isBookmark: Boolean,
    val bookmarkCount: Int,
    val contentVideoUrl: String,
    val tags: List<MentionTag>,
    val isFollowing: Boolean
) : Article {

    /**
     * This is fixed for the class, so every instance uses the main article holder, whichever
     * domain variant it was built from.
     */
    override val viewType: ArticleViewType
        get() = ArticleViewType.MainArticle

    /**
     * Reuses articleId as the row identity, so two rows for the same article share an id even when
     * their content differs.
     */
    override val id: Long
        get() = articleId

    /**
     * Regular variant: author data is read from the author object, for example author.currentLevel
     * becomes authorLevel and author.isFollowing becomes isFollowing.
     */
    constructor(regularArticle: com.privovio.discussblock.model.usecase.forum.Article.Regular) : this(
        articleId = regularArticle.articleId,
        authorChannelId = regularArticle.author.channelId,
        authorName = regularArticle.author.channelName,
        authorImage = regularArticle.author.image,
        createTime = regularArticle.createTime,
        content = regularArticle.content,
        contentImage = regularArticle.contentImage,
        likeCount = regularArticle.likeCount,
        isLiked = regularArticle.isLiked,
        authorLevel = regularArticle.author.currentLevel,
        isFromUser = regularArticle.isFromUser,
        replyCount = regularArticle.replyCount,
        isBookmark = regularArticle.isBookmark,
        bookmarkCount = regularArticle.bookmarkCount,
        contentVideoUrl = regularArticle.contentVideoUrl,
        tags = regularArticle.stockTags,
        isFollowing = regularArticle.author.isFollowing
    )

    /**
     * Retweet variant: this uses the same field-for-field mapping as the Regular constructor.
     */
    constructor(retweetArticle: com.privovio.discussblock.model.usecase.forum.Article.Retweet) : this(
        articleId = retweetArticle.articleId,
        authorChannelId = retweetArticle.author.channelId,
        authorName = retweetArticle.author.channelName,
        authorImage = retweetArticle.author.image,
        createTime = retweetArticle.createTime,
        content = retweetArticle.content,
        contentImage = retweetArticle.contentImage,
        likeCount = retweetArticle.likeCount,
        isLiked = retweetArticle.isLiked,
        authorLevel = retweetArticle.author.currentLevel,
        isFromUser = retweetArticle.isFromUser,
        replyCount = retweetArticle.replyCount,
        isBookmark = retweetArticle.isBookmark,
        bookmarkCount = retweetArticle.bookmarkCount,
        contentVideoUrl = retweetArticle.contentVideoUrl,
        tags = retweetArticle.stockTags,
        isFollowing = retweetArticle.author.isFollowing
    )

    /**
     * Reply variant: this also yields MainArticle, so a reply converted here is drawn with the
     * main article holder, not with the Reply view type.
     */
    constructor(replyArticle: com.privovio.discussblock.model.usecase.forum.Article.Reply) : this(
        articleId = replyArticle.articleId,
        authorChannelId = replyArticle.author.channelId,
        authorName = replyArticle.author.channelName,
        authorImage = replyArticle.author.image,
        createTime = replyArticle.createTime,
        content = replyArticle.content,
        contentImage = replyArticle.contentImage,
        likeCount = replyArticle.likeCount,
        isLiked = replyArticle.isLiked,
        authorLevel = replyArticle.author.currentLevel,
        isFromUser = replyArticle.isFromUser,
        replyCount = replyArticle.replyCount,
        isBookmark = replyArticle.isBookmark,
        bookmarkCount = replyArticle.bookmarkCount,
        contentVideoUrl = replyArticle.contentVideoUrl,
        tags = replyArticle.stockTags,
        isFollowing = replyArticle.author.isFollowing
    )
}
