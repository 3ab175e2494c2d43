/*
 * Loads a discussion thread from OceanWeb: the main article followed by its comments, plus further
 * pages of comments, with an optional disk cache in front. Each public method either goes straight
 * to the network or first tries the disk cache and falls back to the network when the cache yields
 * nothing. Network Singles are shared per cache key through cacheMap, so callers asking for a key
 * while its request is running reuse the same replaying Single. The entry is removed once that
 * Single terminates. Successful results are written to the disk cache with a one-minute period.
 */
package com.privovio.discussblock.model.repository.forum.singlearticle

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.api.getcomments.GetCommentsResponseBody
import com.privovio.backend2.ocean.service.api.getsinglearticle.GetSingleArticleResponseBody
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.discussblock.model.repository.forum.Article
import com.privovio.discussblock.model.repository.forum.toArticle
import com.privovio.discussblock.model.vo.CacheKey
import com.privovio.discussblock.model.vo.DiskCache
import com.privovio.discussblock.model.vo.getExpirable
import com.privovio.discussblock.model.vo.ListOf
import com.privovio.discussblock.model.vo.putExpirable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class SingleArticleV2RepositoryImpl(
    private val oceanWeb: OceanWeb,
    private val diskCache: DiskCache?,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
) : SingleArticleRepository {

    companion object {
        /**
         * 獲取討論串主體與尾巴所需要的結構
         */
        private val articleNeedInfo by lazy {
            // The value is lazy, so it is built once on first access and then shared by every
            // repository instance and every article request.
            ArticleNeedInfo().apply {
                addArticleInteractAppendInfo()
                addNewsArticleInfo()
                addQuestionArticleInfo()
                addArticleContentAppendInfo()
                addArticleViewerInfo()
                addArticleRetweetInfo()
                addAuthorInfo()
                addClubAppendInfo()
            }
        }
    }

    /**
     * 裝載請求中的 Single，完成後移除
     */
    private val cacheMap = ConcurrentHashMap<String, Single<List<Article>>>()

    /**
     * A forced load skips the disk read, but its result is still written back to the disk cache on
     * success.
     */
    override fun getArticle(
        articleId: Long,
        forceFromNetwork: Boolean
    ): Single<List<Article>> {
        return if (forceFromNetwork) {
            getDataFromNetwork(articleId = articleId)
        } else {
            // The cache Maybe completes empty on a miss or when diskCache is null; only then does
            // the network Single take over.
            getDataFromCache(articleId = articleId)
                .switchIfEmpty(
                    getDataFromNetwork(articleId = articleId)
                )
        }
    }

    private fun getDataFromCache(
        articleId: Long,
    ): Maybe<List<Article>> {
        val cacheKey = getCacheKey(articleId = articleId)
        // In RxJava 2, a null result from the callable completes the Maybe empty instead of
        // failing it.
        return Maybe.fromCallable {
            diskCache?.getExpirable(
                key = cacheKey,
                type = ListOf(Article::class.java)
            )
        }
    }

    private fun getDataFromNetwork(
        articleId: Long,
    ): Single<List<Article>> {
        val cacheKey = getCacheKey(articleId = articleId)
        // This is double-checked: the fast path reads the concurrent map without locking, and the
        // second lookup under the lock keeps two threads from each building a request for the same
        // key.
        return cacheMap[cacheKey]
            ?: synchronized(this) {
                cacheMap[cacheKey]
                    ?: rxSingle(dispatcher.compute()) {
                        oceanWeb.getSingleArticle(
                            articleId,
                            articleNeedInfo
                        ).getOrThrow().toArticles()
                    }.doOnSuccess { articles ->
                        diskCache?.putExpirable(
                            key = cacheKey,
                            data = articles,
                            type = ListOf(Article::class.java),
                            lastPeriod = 1,
                            timeUnit = TimeUnit.MINUTES
                        )
                    }.doFinally {
                        // doFinally runs on success, error or dispose, so the next call after
                        // completion builds a new request instead of replaying this result.
                        cacheMap.remove(cacheKey)
                    }.cache().also {
                        // cache() makes every subscriber share one upstream call and receive the
                        // same replayed list.
                        cacheMap[cacheKey] = it
                    }
            }
    }

    /**
     * List order is important.
     */
    private fun GetSingleArticleResponseBody.toArticles(): List<Article> {
        // The list puts the main article first, then the comments in response order. For example,
        // an article with comments c1, c2, c3, where c2 converts to null, gives [article, c1, c3].
        val result = mutableListOf<Article>()
        with(data) {
            // If the response has no data, the result is an empty list; a missing article or
            // comment list just leaves that part out.
            val articleResult = this ?: return emptyList()
            with(articleResult.article) {
                this?.toArticle()?.let {
                    result.add(it)
                }
            }
            val comments = with(articleResult.commentResult) {
                this?.mapNotNull { it.toArticle() } ?: emptyList()
            }
            result.addAll(comments)
        }
        return result.toList()
    }

    /**
     * Keys for whole articles use the plain id, for example "42", in the SingleArticleV2
     * namespace.
     */
    private fun getCacheKey(articleId: Long) = CacheKey
        .SingleArticleV2
        .getCacheKey(articleId.toString())

    /**
     * upperBoundArticleId is passed through to getComments and is part of the cache key, so each
     * page is cached separately.
     */
    override fun getMoreComments(
        articleId: Long,
        upperBoundArticleId: Long,
        forceFromNetwork: Boolean,
    ): Single<List<Article>> {
        return if (forceFromNetwork) {
            getCommentsFromNetWork(
                articleId = articleId,
                upperBoundArticleId = upperBoundArticleId
            )
        } else {
            getCommentsFromCache(
                articleId = articleId,
                upperBoundArticleId = upperBoundArticleId
            ).switchIfEmpty(
                getCommentsFromNetWork(
                    articleId = articleId,
                    upperBoundArticleId = upperBoundArticleId
                )
            )
        }
    }

    private fun getCommentsFromCache(
        articleId: Long,
        upperBoundArticleId: Long,
    ): Maybe<List<Article>> {
        val cacheKey = getCommentCacheKey(
            articleId = articleId,
            upperBoundArticleId = upperBoundArticleId
        )
        return Maybe.fromCallable {
            diskCache?.getExpirable(
                key = cacheKey,
                type = ListOf(Article::class.java)
            )
        }
    }

    private fun getCommentsFromNetWork(
        articleId: Long,
        upperBoundArticleId: Long,
    ): Single<List<Article>> {
        val cacheKey = getCommentCacheKey(
            articleId = articleId,
            upperBoundArticleId = upperBoundArticleId
        )
        // Concurrent callers for the same page reuse the in-flight Single found in cacheMap.
        return cacheMap[cacheKey]
            ?: synchronized(this) {
                rxSingle {
                    // 每次取 20 筆留言
                    oceanWeb.getComments(
                        articleId,
                        upperBoundArticleId,
                        20
                    ).getOrThrow().toArticles()
                }.doOnSuccess { articles ->
                    diskCache?.putExpirable(
                        key = cacheKey,
                        data = articles,
                        type = ListOf(Article::class.java),
                        lastPeriod = 1,
                        timeUnit = TimeUnit.MINUTES
                    )
                }.doFinally {
                    // Removing the entry when the Single ends means later requests rely on the
                    // disk cache rather than on this in-memory entry.
                    cacheMap.remove(cacheKey)
                }.cache().also {
                    cacheMap[cacheKey] = it
                }
            }
    }

    /**
     * List order is important.
     */
    private fun GetCommentsResponseBody.toArticles(): List<Article> {
        // A null data field gives an empty list; comments whose conversion returns null are
        // dropped, and the order of the rest is kept.
        return data?.mapNotNull {
            it.toArticle()
        }.orEmpty()
    }

    /**
     * For article 42 and upper bound 100, the key part is "42_100", which stays distinct from the
     * whole-article key "42".
     */
    private fun getCommentCacheKey(
        articleId: Long,
        upperBoundArticleId: Long,
    ) = CacheKey.SingleArticleV2
        .getCacheKey("${articleId}_${upperBoundArticleId}")
}
