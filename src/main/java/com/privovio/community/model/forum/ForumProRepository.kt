/*
 * Serves forum pages by combining two remote sources with a local post store, and most results
 * reach callers through a suspend `block` callback rather than a return value. Write operations
 * (delete, bookmark, detail refresh) ask the server first. Only after the server succeeds do they
 * change the local store, which then hands the updated page to `block`. Server failures skip the
 * store and go straight to `block`. Loaded pages pass through `mapToForumPage` and `pageBuilder`
 * before `saveForumPosts` stores them and answers the caller. Most methods move onto
 * `ioDispatcher`; `updateUserRankMap`, `getCachePage`, `updateCache` and `isJoinForum` stay on the
 * caller's context.
 */
package com.privovio.community.model.forum

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.community.source.ForumDataSource
import com.privovio.community.source.remote.service.mobile.ocean.OceanMobileDataSource
import com.privovio.community.source.remote.service.ocean.OceanDataSource
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.ImpeachReason
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * `ioDispatcher` defaults to `Dispatchers.IO`, and every `withContext` below uses it, so passing
 * another dispatcher moves that work elsewhere.
 */
class ForumProRepository(
    private val pageBuilder: IForumPageBuilder,
    private val oceanDataSource: OceanDataSource,
    private val remoteDataSource: OceanMobileDataSource,
    private val localDataSource: ForumDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ForumRepository {

    /**
     * The page is not returned. On each path it is handed to `block`, either by the local store
     * after saving or directly as a failure.
     */
    override suspend fun getForumPage(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        needInfo: ArticleNeedInfo,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(ioDispatcher) {
            // The local function captures all four request parameters, so the cache-miss paths and
            // the non-latest path share one server request. On success, `saveForumPosts` stores
            // the mapped posts and passes the page on to `block`. A mapping exception from
            // `runCatching` and a request failure both reach `block` as failures.
            suspend fun fetchForumPage() {
                oceanDataSource
                    .getForumPage(
                        channelId = channelId,
                        baseArticleId = baseArticleId,
                        fetchCount = fetchCount,
                        needInfo = needInfo
                    ).onSuccess { forumResult ->
                        mapToForumPage(
                            isFirstLoadFromServerAndTypeIsNormal = baseArticleId == -1L,
                            forumResult = forumResult
                        ).fold(
                            onSuccess = { page ->
                                localDataSource.saveForumPosts(channelId, baseArticleId, page.posts, block)
                            },
                            onFailure = { exception ->
                                block(Result.failure(exception))
                            }
                        )
                    }.onFailure {
                        block(Result.failure(it))
                    }
            }

            // A base article id of -1 asks for the latest page, served from the cache while it is usable.
            if (baseArticleId == -1L) {
                // Reading the cache comes before any network call; only an expired or empty cache
                // or a failed cache read leads to the server.
                localDataSource.getCacheForumPage { result ->
                    result
                        .onSuccess { cache ->
                            if (cache.isExpired() || cache.isEmpty()) {
                                fetchForumPage()
                            } else {
                                // The cached result is passed on unchanged, so `hasUnreadPosts` is
                                // not set on this path.
                                block(result)
                            }
                        }
                        .onFailure {
                            // A cache read error never reaches the caller; it is replaced by
                            // whatever the server request yields.
                            fetchForumPage()
                        }
                }
            } else {
                // Any other base id, for example 120, goes to the server every time, because only
                // the latest page is looked up in the cache.
                fetchForumPage()
            }
        }
    }

    /**
     * Same request and save path as the non-latest branch of `getForumPage`, but the flag passed
     * to `mapToForumPage` is always false. So the builder's base id comes from the last returned
     * article, and `hasUnreadPosts` stays false.
     */
    override suspend fun getOldForumPosts(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        needInfo: ArticleNeedInfo,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(ioDispatcher) {
            oceanDataSource
                .getForumPage(
                    channelId = channelId,
                    baseArticleId = baseArticleId,
                    fetchCount = fetchCount,
                    needInfo = needInfo
                ).onSuccess { forumResult ->
                    mapToForumPage(
                        isFirstLoadFromServerAndTypeIsNormal = false,
                        forumResult = forumResult
                    ).fold(
                        onSuccess = { page ->
                            localDataSource.saveForumPosts(channelId, baseArticleId, page.posts, block)
                        },
                        onFailure = { exception ->
                            block(Result.failure(exception))
                        }
                    )
                }.onFailure {
                    block(Result.failure(it))
                }
        }
    }

    /**
     * `remoteDataSource` reports through its own callback. The cache is updated only inside the
     * success branch, so a failed fetch leaves the stored post as it was.
     */
    override suspend fun fetchDetail(
        id: Long,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(ioDispatcher) {
            // The post's counts and flags in the cache take the article's latest values.
            remoteDataSource.fetchDetail(id) { result ->
                result.onSuccess { article ->
                    localDataSource.updateDetail(id, article, block)
                }.onFailure {
                    block(Result.failure(it))
                }
            }
        }
    }

    /**
     * Expansion needs no server call; the local store changes the post and answers `block` itself.
     */
    override suspend fun expandForumPost(
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(ioDispatcher) {
            localDataSource.expandForumPost(post, block)
        }
    }

    /**
     * The local store is called whether or not the like succeeded, with the outcome as a Boolean.
     * So `block` is always answered by `localDataSource.likePost`, never directly here.
     */
    override suspend fun likePost(
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(ioDispatcher) {
            // The like is sent first; the cache counts it only when the server took it.
            remoteDataSource.likeArticle(post.id) { result ->
                localDataSource.likePost(result.isSuccess, post, block)
            }
        }
    }

    /**
     * Answers from the cached page only; no server request is made.
     */
    override suspend fun getPromotion(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(ioDispatcher) {
            localDataSource.getCacheForumPage(block)
        }
    }

    /**
     * The call counts as success only when the response's `isSuccess` is exactly true. False or
     * null turn into a `ServerException` with code -1, and a transport failure is returned as it
     * came.
     */
    override suspend fun impeachPost(
        articleId: Long,
        reason: ImpeachReason
    ): Result<Unit> {
        return withContext(ioDispatcher) {
            oceanDataSource.impeachArticle(articleId, reason)
                .fold(
                    onSuccess = { result ->
                        if (result.isSuccess == true) Result.success(Unit)
                        else Result.failure(ServerException(-1, "Impeach Fail"))
                    },
                    onFailure = {
                        Result.failure(it)
                    }
                )
        }
    }

    /**
     * The post leaves the local store only after the server confirms the deletion; otherwise the
     * failure goes to `block` and the cache keeps the post.
     */
    override suspend fun deletePost(
        articleId: Long,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(ioDispatcher) {
            oceanDataSource.deleteArticle(articleId)
                .onSuccess {
                    localDataSource.deletePost(articleId, block)
                }.onFailure {
                    block(Result.failure(it))
                }
        }
    }

    /**
     * Purely local and not moved to `ioDispatcher`, so it runs on whatever context the caller
     * uses.
     */
    override suspend fun updateUserRankMap(
        owner: Author,
        supervisors: List<Author>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        localDataSource.updateUserRankMap(owner, supervisors, block)
    }

    override suspend fun getCachePage(block: suspend (Result<CommunityForumPage>) -> Unit) {
        localDataSource.getCacheForumPage(block)
    }

    override suspend fun updateCache(
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        localDataSource.updateCache(posts, block)
    }

    /**
     * A response with a null `isJoin` is read as not joined, for example `{isJoin: null}` gives
     * `Result.success(false)`.
     */
    override suspend fun isJoinForum(channelId: Long): Result<Boolean> {
        return oceanDataSource
            .isJoinedClub(channelId)
            .map { it.isJoin ?: false }
    }

    /**
     * The local bookmark flag follows the server only after the server call succeeds.
     */
    override suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(ioDispatcher) {
            oceanDataSource.updateBookmarkPost(articleId, isBookmark)
                .onSuccess {
                    localDataSource.updateBookmarkPost(articleId, isBookmark, block)
                }.onFailure {
                    block(Result.failure(it))
                }
        }
    }

    /**
     * Once the server call returns a response, the cached post is marked as an announcement. The
     * empty callback means no page is pushed to anyone, and the Boolean returned is the response's
     * `isSuccess`.
     */
    override suspend fun createOrUpdateAnnouncement(
        articleId: Long,
        isPinned: Boolean,
        channelId: Long
    ): Result<Boolean> {
        return withContext(ioDispatcher) {
            oceanDataSource.createOrUpdateAnnouncement(
                articleId = articleId,
                isPinned = isPinned,
                channelId = channelId
            ).fold(
                onSuccess = {
                    localDataSource.updateAnnouncementPost(articleId = articleId, isAnnouncement = true) {}
                    Result.success(it.isSuccess)
                },
                onFailure = {
                    Result.failure(it)
                }
            )
        }
    }

    /**
     * Mirrors `createOrUpdateAnnouncement`, but clears the cached announcement flag instead of
     * setting it.
     */
    override suspend fun removeAnnouncement(
        isPinned: Boolean,
        channelId: Long,
        articleId: Long
    ): Result<Boolean> {
        return withContext(ioDispatcher) {
            oceanDataSource.removeAnnouncement(
                isPinned = isPinned,
                channelId = channelId,
                articleId = articleId
            ).fold(
                onSuccess = {
                    localDataSource.updateAnnouncementPost(articleId = articleId, isAnnouncement = false) {}
                    Result.success(it.isSuccess)
                },
                onFailure = {
                    Result.failure(it)
                }
            )
        }
    }

    /**
     * On success, the list is ordered with pinned entries first by descending `isPinned`. Each
     * entry is then turned into a `ForumPost` built with announcement set to true.
     */
    override suspend fun getAllAnnouncement(channelId: Long): Result<List<ForumPost>> {
        return withContext(ioDispatcher) {
            oceanDataSource.getAllAnnouncement(channelId = channelId)
                .map {
                    (it.list ?: emptyList()).sortedByDescending { result -> result.isPinned }
                        .sortedWith { first, second ->
                            if ((first.pinnedTime ?: 0L) > (second.pinnedTime ?: 0L)) 1 else 0
                        }
                        .mapNotNull { result ->
                            val articleId = result.article?.articleId ?: 0L
                            // Each returned announcement is also marked in the cache while the
                            // list is mapped. An entry without an article uses id 0 here.
                            localDataSource.updateAnnouncementPost(articleId = articleId, isAnnouncement = true) { }
                            ForumPost.Builder().build(result.article, true)
                        }
                }.fold(
                    onSuccess = {
                        Result.success(it)
                    },
                    onFailure = {
                        localDataSource.getCacheForumPage {
                            it.onSuccess { page ->
                                val announcementPosts = page.posts.filter { forumPost ->
                                    forumPost.isAnnouncement
                                }
                            }
                        }
                        Result.failure(it)
                    }
                )
        }
    }

    /**
     * Builds the page from the service's answer; a first load of the latest posts marks the page
     * as bringing unread posts when it holds any.
     */
    private fun mapToForumPage(
        isFirstLoadFromServerAndTypeIsNormal: Boolean,
        forumResult: GetChannelLatestArticleResponse
    ): Result<CommunityForumPage> = runCatching {
        // A first load uses base id -1. Otherwise the base id is the id of the last returned
        // article: articles ending with id 512 give 512, and a null or empty list gives -1.
        val page = pageBuilder.build(
            baseId = if (isFirstLoadFromServerAndTypeIsNormal) -1L else forumResult.articles?.lastOrNull()?.articleId ?: -1L,
            getChannelLatestArticlesResponse = forumResult
        )
        // `runCatching` turns any exception from the builder into a failed `Result`, which both
        // page loaders forward to `block`. For example, a first load with three posts sets
        // `hasUnreadPosts`, while a first load with none leaves it false.
        page.copy(hasUnreadPosts = isFirstLoadFromServerAndTypeIsNormal && page.posts.isNotEmpty())
    }
}
