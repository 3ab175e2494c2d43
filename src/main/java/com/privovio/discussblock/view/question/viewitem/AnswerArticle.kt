/*
 * Immutable list item for one forum answer, built either field by field or from a use-case Answer
 * plus two flags the caller decides. It reports the Answer view type and uses its article id as
 * the list id.
 */
package com.privovio.discussblock.view.question.viewitem

import com.privovio.discussblock.model.usecase.forum.Article.Answer

data class AnswerArticle(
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
    /** 是否鎖住 **/
    val isLocked: Boolean,
    /** 是否模糊 **/
    val isBlur: Boolean,
    /** 是否為最佳解答 **/
    val isBestAnswer: Boolean,
    override val replyCount: Int,
    override val isFromUser: Boolean
) : Article {

    override val viewType: QuestionViewType = QuestionViewType.Answer

    /**
     * Reusing articleId keeps each answer's list id stable when items are rebuilt.
     */
    override val id: Long = articleId

    /**
     * Author fields come from the nested author, and isBlur is the inverse of the answer's unlock
     * state, so isUnlock false gives isBlur true whatever isLocked is.
     */
    constructor(answer: Answer, isLocked: Boolean, isBestAnswer: Boolean) : this(
        articleId = answer.articleId,
        authorChannelId = answer.author.channelId,
        authorName = answer.author.channelName,
        authorImage = answer.author.image,
        createTime = answer.createTime,
        content = answer.content,
        contentImage = answer.contentImage,
        likeCount = answer.likeCount,
        isLiked = answer.isLiked,
        authorLevel = answer.author.currentLevel,
        isLocked = isLocked,
        // 未解鎖的解答需模糊顯示
        isBlur = !answer.isUnlock,
        isBestAnswer = isBestAnswer,
        replyCount = answer.replyCount,
        isFromUser = answer.isFromUser
    )
}
