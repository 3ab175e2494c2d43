/*
 * Loads forum article lists for several kinds of request, putting a one-minute disk cache in front
 * of the network and letting concurrent identical requests share one fetch. getArticles derives a
 * cache key from the request, picks a network source by request subtype, and wraps that source so
 * it writes results to disk and clears its in-flight entry when it ends. Unless the request skips
 * the cache, a stored disk entry is served before the network path is tried. Each network fetch
 * runs a suspend call on the compute dispatcher and turns the response's nullable article list
 * into a non-null list.
 */
package com.privovio.discussblock.model.repository.forum.forumlist

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.api.variable.FilterType
import com.privovio.discussblock.model.repository.forum.Article
import com.privovio.discussblock.model.repository.forum.toArticle
import com.privovio.discussblock.model.vo.CacheKey
import com.privovio.discussblock.model.vo.DiskCache
import com.privovio.discussblock.model.vo.GenericOf
import com.privovio.discussblock.model.vo.User
import com.privovio.discussblock.model.vo.getExpirable
import com.privovio.discussblock.model.vo.putExpirable
import com.privovio.discussblock.utils.md5
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Implementation of ForumListRepository.
 */
class ForumListRepositoryImpl(
    private val oceanWeb: OceanWeb,
    private val mobileOceanWeb: MobileOceanWeb,
    private val diskCache: DiskCache?,
    private val user: User,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : ForumListRepository {

    /**
     * In-flight requests keyed by cache key; while a fetch is running, later callers with the same
     * key subscribe to its shared Single instead of starting another.
     */
    private val cacheMap = ConcurrentHashMap<String, Single<List<Article>>>()

    override fun getArticles(
        forumRequest: ForumRequest
    ): Single<List<com.privovio.discussblock.model.repository.forum.Article>> {
        val cacheKey = getCacheKey(forumRequest)
        // A source is built on every call but is only subscribed if it wins the in-flight slot. An
        // unsupported subtype throws IllegalArgumentException straight from getArticles, not as a
        // Single error.
        val networkSource =
            when (forumRequest) {
                is ForumRequest.Stock.PopularArticle -> getStockPopularArticle(forumRequest)
                is ForumRequest.Stock.LatestArticle -> getStockLatestArticle(forumRequest)
                is ForumRequest.Channel.LatestArticle -> getChannelLatestArticle(forumRequest)
                is ForumRequest.FollowedChannel.LatestArticle -> getFollowedChannelLatestArticle(
                    forumRequest
                )
                is ForumRequest.Bookmark -> getBookmarkArticle(forumRequest)
                else -> throw IllegalArgumentException("request ${forumRequest::class.java} is not implemented yet!")
            }
                .doOnSuccess {
                    // Each successful result is stored for one minute; with a null diskCache
                    // nothing is stored.
                    diskCache?.putExpirable(
                        key = cacheKey,
                        data = it,
                        type = GenericOf(List::class.java, Article::class.java),
                        lastPeriod = 1,
                        timeUnit = TimeUnit.MINUTES
                    )
                }
                .doFinally {
                    // Dropping the entry once the source terminates, on success or error, makes
                    // the next request start a fresh fetch. cache() below makes every subscriber
                    // that joined meanwhile get the same single result.
                    cacheMap.remove(cacheKey)
                }
                .cache()

        // Requests already in flight for the same key share one network source
        return Maybe.fromCallable<Single<List<Article>>> {
            cacheMap[cacheKey]
        }
            .switchIfEmpty(Single.fromCallable {
                // putIfAbsent returns the entry another thread stored between the lookup and this
                // point, so only one source per key is ever used in a race.
                cacheMap.putIfAbsent(cacheKey, networkSource) ?: networkSource
            })
            .flatMap { it }
            .let {
                // The disk lookup comes first and falls through to the shared network source only
                // when it is empty. skipCache bypasses this read, but the result is still written
                // to disk.
                if (!forumRequest.skipCache) getArticlesFromCache(cacheKey).switchIfEmpty(it)
                else it
            }
    }

    /**
     * A null from the callable completes the Maybe empty, so a null diskCache or a missing or
     * expired entry counts as a miss.
     */
    private fun getArticlesFromCache(cacheKey: String): Maybe<List<Article>> = Maybe.fromCallable<List<Article>> {
        diskCache?.getExpirable<List<Article>>(
            key = cacheKey,
            type = GenericOf(
                List::class.java,
                Article::class.java
            )
        )
    }

    private fun getCacheKey(forumRequest: ForumRequest): String {
        val md5Result = md5 { digest ->
            digest.update(forumRequest::class.java.name.toByteArray())
            // Only the first 4 of the 32 bytes hold the hash code; the rest stay zero. The key
            // therefore depends only on the class name and hashCode, and equal hash codes for one
            // subtype share a cache entry.
            digest.update(ByteBuffer.allocate(32).putInt(forumRequest.hashCode()).array())
        }
        return CacheKey.ForumList.getCacheKey(md5Result)
    }

    private fun getStockPopularArticle(
        forumRequest: ForumRequest.Stock.PopularArticle
    ): Single<List<Article>> {
        // A failed result makes getOrThrow throw, which rxSingle emits as the Single's error.
        return rxSingle(dispatcher.compute()) {
            oceanWeb.getStockPopularArticle(
                forumRequest.skipCount,
                forumRequest.fetchCount,
                forumRequest.isIncludeLimitedAskArticle,
                forumRequest.stockIds,
                forumRequest.articleNeedInfo,
                FilterType.DISCUSS
            ).getOrThrow().run {
                // A null article list becomes an empty list through orEmpty, and null entries are
                // dropped.
                articles?.mapNotNull { it?.toArticle() }
            }.orEmpty()
        }
    }

    private fun getStockLatestArticle(
        forumRequest: ForumRequest.Stock.LatestArticle
    ): Single<List<Article>> {
        return rxSingle(dispatcher.compute()) {
            oceanWeb.getStockLatestArticle(
                forumRequest.baseArticleId,
                forumRequest.fetchCount,
                forumRequest.isIncludeLimitedAskArticle,
                forumRequest.stockIds,
                forumRequest.articleNeedInfo,
                FilterType.DISCUSS
            ).getOrThrow().run {
                articles?.mapNotNull { it?.toArticle() }
            }.orEmpty()
        }
    }

    private fun getChannelLatestArticle(
        forumRequest: ForumRequest.Channel.LatestArticle
    ): Single<List<Article>> {
        return rxSingle(dispatcher.compute()) {
            oceanWeb.getChannelLatestArticle(
                forumRequest.baseArticleId,
                forumRequest.fetchCount,
                forumRequest.isIncludeLimitedAskArticle,
                forumRequest.channelIds,
                forumRequest.articleNeedInfo
            ).getOrThrow().run {
                articles?.mapNotNull { it?.toArticle() }
            }.orEmpty()
        }
    }

    private fun getFollowedChannelLatestArticle(
        forumRequest: ForumRequest.FollowedChannel.LatestArticle
    ): Single<List<Article>> {
        return rxSingle(dispatcher.compute()) {
            mobileOceanWeb.getFollowedChannelArticles(
                forumRequest.categories.map {
                    // Only the first category is sent. For example, categories [A, B] send only
                    // A's mapped value, and an empty list sends ChannelCategory.ALL.
                    it.toRequestCategory()
                }.firstOrNull() ?: ChannelCategory.ALL,
                forumRequest.baseArticleId,
                forumRequest.fetchCount,
                forumRequest.isIncludeLimitedAskArticle
            ).getOrThrow().run {
                articles?.mapNotNull { it?.toArticle() }
            }.orEmpty()
        }
    }

    private fun getBookmarkArticle(
        forumRequest: ForumRequest.Bookmark
    ): Single<List<Article>> {
        return Single.fromCallable { emptyList<Article>() }
    }
}
