/*
 * Shared contract for article rows that exposes author, content and like fields plus a default
 * anonymity check.
 */
package com.privovio.discussblock.view.question.viewitem

interface Article : QuestionListItem {

    companion object {
        private const val ANONYMOUS_AUTHOR_NAME = "匿名"
    }

    val articleId: Long

    /**
     * 是否匿名。
     *
     * authorChannelId 為 0，或 isFromUser 且 authorName 為 ANONYMOUS_AUTHOR_NAME 時視為匿名。
     */
    fun isAnonymous(): Boolean {
        // For example, channel id 0 is anonymous whatever the name, while channel 5 is anonymous
        // only when isFromUser is true and the name equals the constant.
        return authorChannelId == 0L || (isFromUser && authorName == ANONYMOUS_AUTHOR_NAME)
    }

    val authorChannelId: Long
    val authorName: String
    val authorImage: String
    val createTime: Long
    val content: String
    val contentImage: List<String>
    val likeCount: Int
    val isLiked: Boolean
    val authorLevel: Int
    val replyCount: Int
    val isFromUser: Boolean
}
