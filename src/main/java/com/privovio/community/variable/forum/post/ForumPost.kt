/*
 * Models one feed post and builds it from a server Article. Builder.build checks the article, its
 * id and its creation time, then asks the lazily created header, message and footer builders for
 * their parts. Any null along the way makes the whole result null, so callers get either a
 * complete post or nothing. A Builder reuses its part builders across calls.
 */
package com.privovio.community.variable.forum.post

import android.os.Parcelable
import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.privovio.community.variable.forum.post.head.PostHeader
import com.privovio.community.variable.forum.post.message.PostMessage
import kotlinx.android.parcel.Parcelize
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 動態牆的文章
 *
 * @param id 文章 id
 * @param createTime 建立時間, 已轉成 Calendar
 * @param updateTime 更新時間, 已轉成 Calendar
 * @param header 文章 header
 * @param message 文章內容
 * @param footer 文章的 footer
 */
@Parcelize
data class ForumPost constructor(
    val id: Long,
    val createTime: Calendar,
    val updateTime: Calendar,
    val header: PostHeader,
    val message: PostMessage,
    val footer: PostFooter,
    /**
     * 是否展示為大公告.
     */
    val isAnnouncement: Boolean = false
) : Parcelable, ForumViewData {
    class Builder {
        private val headerBuilder: PostHeader.Builder by lazy {
            PostHeader.Builder()
        }
        private val messageBuilder: PostMessage.Builder by lazy {
            PostMessage.Builder()
        }
        private val footerBuilder: PostFooter.Builder by lazy {
            PostFooter.Builder()
        }

        /**
         * @param isAnnouncement 是否展示為大公告
         */
        fun build(article: Article?, isAnnouncement: Boolean = false): ForumPost? {
            article ?: return null
            val articleId: Long = article.articleId ?: return null
            val createTimeValue: Long = article.createTime ?: return null
            val createTime: Calendar =
                Calendar.getInstance().apply {
                    // The server time is in seconds, so 1000 becomes 1000000 ms; the Calendar uses
                    // the device's default time zone and locale.
                    timeInMillis = TimeUnit.SECONDS.toMillis(createTimeValue)
                }
            // Parts are built in this order and a null stops early, so later builders are not
            // called.
            val header: PostHeader = headerBuilder.build(article) ?: return null
            val message: PostMessage = messageBuilder.build(article) ?: return null
            val footer: PostFooter = footerBuilder.build(article) ?: return null

            // updateTime is the same Calendar object as createTime, so both always hold the same
            // time.
            return ForumPost(
                id = articleId,
                createTime = createTime,
                updateTime = createTime,
                header = header,
                message = message,
                footer = footer,
                isAnnouncement = isAnnouncement
            )
        }
    }
}
