package com.privovio.community.model.forum

import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.ImpeachReason
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author

/**
 * Forum operations that change or load the visible page emit a Result of CommunityForumPage
 * through a suspend block instead of returning it. Callers must handle both success and failure
 * inside that block. Join status, announcement and impeach calls return their Result directly and
 * carry no page. Reads take a channelId plus a baseArticleId and fetchCount: getForumPage pages
 * toward older posts from the base id, and getOldForumPosts pages toward newer ones, as their own
 * docs state. needInfo chooses which extra info the returned posts carry. Cache calls work on
 * local storage only. Network calls such as like, delete, bookmark and expand take the post or
 * article id.
 */
interface ForumRepository {

    /**
     * Retrieve the Fourms caches in Local storage.
     *
     * @param block callback to emit caches
     */
    suspend fun getCachePage(block: suspend (Result<CommunityForumPage>) -> Unit)


    /**
     * Get whether the signed in user has joined the forum.
     *
     * @return true if the signed user has joined otherwise false and failure has exception
     */
    suspend fun isJoinForum(channelId: Long): Result<Boolean>


    /**
     * Save or update forum post caches in local storage.
     *
     * @param posts post list that going to save or update
     * @param block callback to emit post list after save
     */
    suspend fun updateCache(
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )


    /**
     * Fetch the latest posts from network.
     *
     * @param baseArticleId limit the post id, post not newer than this id.
     * @param fetchCount the count of posts need fetch,
     * @param needInfo the info that will be included on posts.
     * @param block emit the result,either success or failure.
     */
    suspend fun getForumPage(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        needInfo: ArticleNeedInfo,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )


    /**
     * Fetch old posts from network.
     *
     * @param baseArticleId limit the postId,post will newer than this id.
     * @param fetchCount the count of posts need fetch.
     * @param needInfo the info that will be included on posts.
     * @param block emit the result,either success or failure.
     */
    suspend fun getOldForumPosts(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        needInfo: ArticleNeedInfo,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )


    /**
     * Fetch all the promote contents.
     * @param baseArticleId limit the postId,post will newer than this id.
     * @param fetchCount the count of posts need fetch.
     * @param block emit the result,either success or failure.
     */
    suspend fun getPromotion(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )


    /**
     * Fetch the post ,its comment and userObserve info.
     * @param id the post id.
     * @param block emit the result,either success or failure.
     */
    suspend fun fetchDetail(
        id: Long,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )


    /**
     * Takes the forum owner and the supervisor authors and emits the resulting page through block.
     * A failure arrives as a failed Result.
     */
    suspend fun updateUserRankMap(
        owner: Author,
        supervisors: List<Author>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )


    /**
     * @param post post that ready to be like .
     * @param block callback to emit post list after like.
     */
    suspend fun likePost(
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )


    /**
     * @param articleId The article id that will be delete.
     * @param block callback to emit post list after delete.
     */
    suspend fun deletePost(
        articleId: Long,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )


    /**
     * update the bookmark of the given post.
     *
     * @param articleId
     * @param isBookmark
     * @param block callback to emit post list after update.
     */
    suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * Expand the post's content if is not owner or not admin.
     *
     * @param post is going to expand.
     */
    suspend fun expandForumPost(
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * Remove the given post in announcement.
     * @param isPinned true if post will be pin in forum,otherwise not pin.
     * @param channelId ID of the channel where un-pinned articles are removed.
     * @param articleId post id that going to be removed in announcement.
     * @return true if success.
     */
    suspend fun removeAnnouncement(
        isPinned: Boolean,
        channelId: Long,
        articleId: Long
    ): Result<Boolean>


    /**
     * Create or edit the given post in announcement.
     * @param articleId post id that going to create/edit in announcement.
     * @param isPinned true if post will be pin in forum,otherwise not pin.
     * @param channelId ID of the channel of the announcement.
     * @return true if success.
     */
    suspend fun createOrUpdateAnnouncement(
        articleId: Long,
        isPinned: Boolean,
        channelId: Long
    ): Result<Boolean>


    /**
     * @return fetch all the post that announce.
     */
    suspend fun getAllAnnouncement(channelId: Long): Result<List<ForumPost>>


    /**
     * Impeach a post.
     *
     * @param articleId the id of the article to be impeach
     * @param reason the reason of impeachment
     */
    suspend fun impeachPost(articleId: Long, reason: ImpeachReason): Result<Unit>
}
