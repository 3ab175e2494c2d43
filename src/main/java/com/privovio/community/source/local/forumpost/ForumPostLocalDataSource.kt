/*
 * Serves the forum page from a local store: posts are read from and written to a DAO, while an
 * in-memory ForumPageManager holds the merged page that most updates act on. Every result goes
 * back through a suspend callback taking a Result<CommunityForumPage>, not as a return value.
 * Reads build a page from stored rows plus the saved profile image URL; saves insert rows first
 * and merge them into the manager only when every row was inserted. Delete touches both the DAO
 * and the manager, while likes, expansion, ranks, bookmarks, announcements and cache updates go to
 * the manager only.
 */
package com.privovio.community.source.local.forumpost

import com.privovio.backend2.mobileocean.service.api.getsinglearticle.GetSingleArticleResponse
import com.privovio.community.model.forum.ForumPageManager
import com.privovio.community.source.CommunityError
import com.privovio.community.source.ForumDataSource
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.promotion.ForumPageHeader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ForumPost local data source
 *
 * @property sharedPreferences community sharePref
 * @property forumPostDao ForumPostDao
 * @property forumPageManager ForumPageManager
 * @property ioDispatcher CoroutineDispatcher
 */
class ForumPostLocalDataSource(
    private val sharedPreferences: CommunitySharedPreferences,
    private val forumPostDao: ForumPostDao,
    private val forumPageManager: ForumPageManager = ForumPageManager(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ForumDataSource {

    /**
     * Served straight from the manager, with no DAO read and no switch to ioDispatcher.
     */
    override suspend fun getCacheForumPage(block: suspend (Result<CommunityForumPage>) -> Unit) {
        forumPageManager.getCacheForumPage(block)
    }

    /**
     * baseArticleId and fetchCount are not used here; every stored post of the channel is
     * returned, in the order the DAO gives.
     */
    override suspend fun getForumPage(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        // The stored isDelete flag and channel id are dropped in this mapping, since ForumPost is
        // built without them.
        val posts = forumPostDao.getPosts(channelId).map { post ->
            ForumPost(
                id = post.id,
                createTime = post.createTime,
                updateTime = post.updateTime,
                header = post.header,
                message = post.message,
                footer = post.footer,
                isAnnouncement = post.isAnnouncement
            )
        }
        // The header is built fresh with only the profile URL from shared preferences. This page
        // is not pushed into forumPageManager, so a read leaves the manager's page unchanged.
        val forumPage = CommunityForumPage(
            posts = posts,
            header = ForumPageHeader(
                profileImageUrl = sharedPreferences.profileUrl
            )
        )
        // The result is always a success; an exception from the DAO propagates to the caller
        // instead of reaching block.
        block(Result.success(forumPage))
    }

    /**
     * Returns the same local data as getForumPage; the nested withContext on the same dispatcher
     * adds no thread switch.
     */
    override suspend fun getPromotion(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        getForumPage(channelId, baseArticleId, fetchCount, block)
    }

    override suspend fun saveForumPosts(
        channelId: Long,
        baseArticleId: Long,
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        // Posts saved from this path are always stored with isDelete = false. The channelId comes
        // from the parameter, not from the post.
        val postLocals = posts.map { post ->
            ForumPostLocal(
                id = post.id,
                channelId = channelId,
                createTime = post.createTime,
                updateTime = post.updateTime,
                header = post.header,
                message = post.message,
                footer = post.footer,
                isDelete = false,
                isAnnouncement = post.isAnnouncement
            )
        }
        // The size of the array that insertPost returns is taken as the number of rows written;
        // for example, 5 posts fully stored give a 5-element array.
        val insertCount = forumPostDao.insertPost(*postLocals.toTypedArray()).size
        // Only when the counts match does the manager see the posts; a short insert leaves the
        // in-memory page untouched and reports DB_FAILED instead.
        if (insertCount == postLocals.size) {
            when (baseArticleId) {
                // INIT_SEARCH marks a first load: the manager builds the page from these posts,
                // and the result goes through updateProfileUrl so the header gets the current
                // profile URL. Any other baseArticleId is merged into the existing page by
                // mergePosts.
                INIT_SEARCH -> forumPageManager.initMerge(posts) { result ->
                    updateProfileUrl(result, block)
                }
                else -> {
                    forumPageManager.mergePosts(
                        posts = posts,
                        block = block
                    )
                }
            }
        } else {
            // The message carries both counts, for example "Insert failed itemCount: 5
            // realInsertCount: 3", so the gap is visible in logs.
            block(
                Result.failure(
                    CommunityError(
                        code = CommunityError.Code.DB_FAILED,
                        api = CommunityError.API.SAVE_ARTICLE,
                        sourceError = RuntimeException(
                            "Insert failed itemCount: ${postLocals.size} " +
                                "realInsertCount: $insertCount"
                        )
                    )
                )
            )
        }
    }

    /**
     * Passes a failed result to block unchanged; on success it copies the page with the profile
     * URL from shared preferences and hands it to the manager, which then calls block.
     */
    private suspend fun updateProfileUrl(
        result: Result<CommunityForumPage>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        result.exceptionOrNull()?.let {
            block(result)
        } ?: run {
            // getOrThrow cannot throw here, because a failed result has already been routed to the
            // branch above.
            val forumPage = result.getOrThrow().copy(
                header = result.getOrThrow().header.copy(
                    profileImageUrl = sharedPreferences.profileUrl
                )
            )
            forumPageManager.updateForumPage(
                forumPage = forumPage,
                block = block
            )
        }
    }

    override suspend fun updateDetail(
        id: Long,
        article: GetSingleArticleResponse?,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ): Unit = withContext(ioDispatcher) {
        // A null article ends the call without block ever being invoked.
        article?.run {
            forumPageManager.updateDetail(
                id = id,
                article = this,
                block = block
            )
        }
    }

    override suspend fun updateForumPage(
        communityForumPage: CommunityForumPage,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        forumPageManager.updateForumPage(
            forumPage = communityForumPage,
            block = block
        )
    }

    /**
     * isSuccess is passed on for the manager to act on; this method writes nothing to the DAO.
     */
    override suspend fun likePost(
        isSuccess: Boolean,
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        forumPageManager.likePost(
            isSuccess = isSuccess,
            post = post,
            block = block
        )
    }

    override suspend fun expandForumPost(
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        forumPageManager.expandForumPost(
            post = post,
            block = block
        )
    }

    override suspend fun deletePost(
        postId: Long,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        // Storage is updated first; the manager then removes the post from the in-memory page and
        // reports through block.
        forumPostDao.deletePost(
            postId = postId
        )
        forumPageManager.deletePost(
            postId = postId,
            block = block
        )
    }

    override suspend fun updateUserRankMap(
        owner: Author?,
        supervisors: List<Author>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        forumPageManager.updateUserRank(
            owner = owner,
            supervisors = supervisors,
            block = block
        )
    }

    override suspend fun updateCache(
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        forumPageManager.updateCache(
            posts = posts,
            block = block
        )
    }

    override suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        forumPageManager.updateBookmarkPost(
            articleId = articleId,
            isBookmark = isBookmark,
            block = block
        )
    }

    override suspend fun updateAnnouncementPost(
        articleId: Long,
        isAnnouncement: Boolean,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        forumPageManager.updateAnnouncementPost(
            articleId = articleId,
            isAnnouncement = isAnnouncement,
            block = block
        )
    }

    companion object {
        /**
         * The baseArticleId value that saveForumPosts treats as a first load and sends down the
         * initMerge path.
         */
        private const val INIT_SEARCH = -1L
    }
}
