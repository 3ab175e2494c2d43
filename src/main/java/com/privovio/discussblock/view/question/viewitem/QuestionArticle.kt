/*
 * Represents one question as a list entry: plain properties describing the post, its author and
 * the viewer's state toward it, with the row type fixed to Question and the id copied from
 * articleId. The secondary constructor flattens a nullable forum question, including its author
 * and question state, into these fields.
 */
package com.privovio.discussblock.view.question.viewitem

import com.privovio.discussblock.model.usecase.forum.MentionTag

/**
 * Equality and copy cover only the constructor properties, so viewType and id, declared in the
 * body, never make two items differ on their own.
 */
data class QuestionArticle(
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
    val totalPoint: Int,
    val isBookmark: Boolean,
    val bookmarkCount: Int,
    override val replyCount: Int,
    val contentVideoUrl: String,
    override val isFromUser: Boolean,
    val tags: List<MentionTag>,
    val isFollowing: Boolean
) : Article {

    /**
     * Fixed for every instance, so rows built from this class always get a MainQuestionViewHolder.
     */
    override val viewType: QuestionViewType = QuestionViewType.Question

    /**
     * Copied once at construction; a null question gives id 0.
     */
    override val id: Long = articleId

    // Builds the item from a forum question; missing values fall back to zero, false or empty.
    constructor(question: com.privovio.discussblock.model.usecase.forum.Article.Question?) : this(
        articleId = question?.articleId ?: 0,
        authorChannelId = question?.author?.channelId ?: 0,
        authorName = question?.author?.channelName ?: "",
        authorImage = question?.author?.image ?: "",
        createTime = question?.createTime ?: 0,
        content = question?.content ?: "",
        contentImage = question?.contentImage ?: listOf(),
        likeCount = question?.likeCount ?: 0,
        isLiked = question?.isLiked ?: false,
        authorLevel = question?.author?.currentLevel ?: 0,
        totalPoint = question?.questionState?.totalPoint ?: 0,
        isBookmark = question?.isBookmark ?: false,
        bookmarkCount = question?.bookmarkCount ?: 0,
        replyCount = question?.replyCount ?: 0,
        contentVideoUrl = question?.contentVideoUrl ?: "",
        isFromUser = question?.isFromUser ?: false,
        tags = question?.stockTags ?: listOf(),
        isFollowing = question?.author?.isFollowing ?: false
    )
}
