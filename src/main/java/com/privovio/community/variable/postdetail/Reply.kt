/*
 * Models one reply under a post and builds it from the backend reply response. A reply is rejected
 * as null if its id, create time, author channel id or message is missing. Like count and liked
 * state default to 0 and false.
 */
package com.privovio.community.variable.postdetail

import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.message.PostMessage
import java.util.Calendar
import java.util.Locale
import com.privovio.backend2.mobileocean.service.api.common.Reply as ReplyResponse

/**
 * 貼文的一則回覆
 *
 * @property id 回覆的文章 id
 * @property author 回覆的人
 * @property message 回覆內容 (文字, 圖片)
 */
data class Reply(
    val id: Long,
    val createTime: Calendar,
    val author: Author,
    val message: PostMessage,
    val likeCount: Int,
    val isLiked: Boolean
) {
    /**
     * @suppress
     */
    class Builder {
        /**
         * The message builder is created on first use and reused for later builds by this Builder.
         */
        private val messageBuilder: PostMessage.Builder by lazy { PostMessage.Builder() }

        /**
         * A reply without an id, a create time or an author gives null.
         */
        fun build(reply: ReplyResponse?): Reply? {
            reply ?: return null
            // Arguments are evaluated in order, so a missing id returns null before any Calendar
            // or message is built.
            return Reply(
                id = reply.articleId ?: return null,
                createTime = Calendar.getInstance(Locale.TAIWAN).apply {
                    // apply is inline, so this return exits build itself, not just the lambda.
                    timeInMillis = reply.createTime ?: return null
                },
                author = Author(
                    id = reply.authorChannelId ?: return null,
                    name = reply.authorName.orEmpty(),
                    image = reply.authorImage
                ),
                message = messageBuilder.build(reply) ?: return null,
                likeCount = reply.likeCount ?: 0,
                isLiked = reply.isLiked ?: false
            )
        }
    }
}
