/*
 * Declares thirteen suspend operations over a forum: page and promotion fetches, post changes such
 * as delete, expand, bookmark, announcement and like, and updates to the page, detail, user ranks
 * and cache. Writes answer with the same page type as reads. Because block is itself suspending,
 * it can make further suspend calls.
 */
package com.privovio.community.source

import com.privovio.backend2.mobileocean.service.api.getsinglearticle.GetSingleArticleResponse
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import kotlin.Result

/**
 * Every call reports through its block, which gets the Result of the forum page, instead of
 * returning a value.
 */
interface ForumDataSource {

    suspend fun getForumPage(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * Unlike the fetches, deletion takes only the post id, with no channel or base article.
     */
    suspend fun deletePost(postId: Long, block: suspend (Result<CommunityForumPage>) -> Unit)

    suspend fun getPromotion(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * Takes the posts to save together with the same channel and base article id that getForumPage
     * takes.
     */
    suspend fun saveForumPosts(
        channelId: Long,
        baseArticleId: Long,
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    suspend fun expandForumPost(
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    suspend fun updateAnnouncementPost(
        articleId: Long,
        isAnnouncement: Boolean,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * isSuccess comes in as an argument here rather than being reported back through block.
     */
    suspend fun likePost(
        isSuccess: Boolean,
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    suspend fun getCacheForumPage(block: suspend (Result<CommunityForumPage>) -> Unit)

    suspend fun updateForumPage(
        communityForumPage: CommunityForumPage,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * article is nullable, so a caller may pass the id with no article at all.
     */
    suspend fun updateDetail(
        id: Long,
        article: GetSingleArticleResponse?,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * owner may be null, while supervisors is a non-null list that may still be empty.
     */
    suspend fun updateUserRankMap(
        owner: Author?,
        supervisors: List<Author>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    suspend fun updateCache(
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )
}
