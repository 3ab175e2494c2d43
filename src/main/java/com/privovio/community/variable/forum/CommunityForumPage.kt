/*
 * Holds one forum feed page: posts, header, creation time and an unread flag. The Builder fills
 * only posts from a latest-articles response, so header and unread flag keep their defaults and
 * updateTime is the moment of building.
 */
package com.privovio.community.variable.forum

import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.promotion.ForumPageHeader
import java.util.Calendar
import java.util.Locale

/**
 * 動態牆資訊, 裡面含有 header 資訊都藏在這裡

 * @param posts 文章列表
 */
data class CommunityForumPage(
    val posts: List<ForumPost> = listOf(),
    val header: ForumPageHeader = ForumPageHeader(),
    val updateTime: Calendar = Calendar.getInstance(Locale.TAIWAN),
    val hasUnreadPosts: Boolean = false,
) {
    fun isEmpty(): Boolean = posts.isEmpty()

    /** A page older than [EXPIRED_MILLIS] is reloaded from the server. */
    fun isExpired(): Boolean =
        Calendar.getInstance(Locale.TAIWAN).timeInMillis - updateTime.timeInMillis > EXPIRED_MILLIS

    class Builder {
        fun build(getChannelLatestArticlesResponse: GetChannelLatestArticleResponse?): CommunityForumPage {
            // A null response or a null articles list yields an empty page instead of failing.
            if (getChannelLatestArticlesResponse == null) {
                return CommunityForumPage(listOf())
            }
            val articles = getChannelLatestArticlesResponse.articles
                ?: return CommunityForumPage(listOf())
            // Articles that ForumPost.Builder rejects are dropped, so three articles with one
            // lacking an id give two posts.
            val list: List<ForumPost> = articles.mapNotNull {
                ForumPost.Builder().build(it)
            }
            return CommunityForumPage(list)
        }
    }

    companion object {
        /**
         * 5 × 60 × 1000 = 300000 ms; a page counts as expired only when strictly more than this
         * has passed since updateTime.
         */
        private const val EXPIRED_MILLIS = 5 * 60 * 1000L
    }
}
