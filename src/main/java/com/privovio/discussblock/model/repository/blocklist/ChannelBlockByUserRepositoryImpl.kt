/*
 * Serves the user's blocked channel ids from an hour-long disk cache entry and falls back to a
 * shared network request whose result is written back to that entry. Block and unblock call the
 * backend first. Only when the backend reports success do they patch an already cached list, so
 * later reads see the change without refetching. Reads turn any error into an empty list.
 * Mutations surface failures as errors, with RequestFailedException when the backend reports no
 * success.
 */
package com.privovio.discussblock.model.repository.blocklist

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.discussblock.model.vo.CacheKey
import com.privovio.discussblock.model.vo.DiskCache
import com.privovio.discussblock.model.vo.GenericOf
import com.privovio.discussblock.model.vo.RequestFailedException
import com.privovio.discussblock.model.vo.User
import com.privovio.discussblock.model.vo.getExpirable
import com.privovio.discussblock.model.vo.putExpirable
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import java.util.concurrent.TimeUnit

class ChannelBlockByUserRepositoryImpl(
    private val oceanWeb: OceanWeb,
    private val diskCache: DiskCache?,
    private val user: User,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : ChannelBlockByUserRepository {

    // Shared in-flight network request, cleared once it finishes
    private var cacheSingle: Single<List<Long>>? = null
    /**
     * The key is derived from the user's guid, so each user's list is cached separately.
     */
    private val cacheKey = CacheKey.Blacklist.getCacheKey(user.guid)

    /**
     * Because errors become an empty list, callers cannot tell a failed read from having nothing
     * blocked.
     */
    override fun getBlocklist(): Single<List<Long>> = getDataFromCache(cacheKey)
        .switchIfEmpty(Single.defer {
            getDataFromNetwork(cacheKey)
        })
        .onErrorReturn { emptyList() }

    override fun blockChannel(channelId: Long): Completable =
        rxSingle(dispatcher.compute()) {
            // A null success flag counts as failure.
            oceanWeb.putOnBlackList(channelId).getOrThrow().isSuccess ?: false
        }
            .flatMapCompletable { isSuccess ->
                if (isSuccess) {
                    Completable.complete()
                } else {
                    Completable.error(RequestFailedException())
                }
            }.doOnComplete {
                // Only an existing cached list is patched; with none cached, the next read fetches
                // the full list. A channel already in the list is not added again.
                val blocklist = getCachedList(cacheKey)
                blocklist?.let { if (channelId !in it) setCachedList(cacheKey, it + channelId) }
            }

    override fun unblockChannel(channelId: Long): Completable =
        rxSingle(dispatcher.compute()) {
            oceanWeb.spinOffBlackList(channelId).getOrThrow().isSuccess ?: false
        }
            .flatMapCompletable { isSuccess ->
                if (isSuccess) {
                    Completable.complete()
                } else {
                    Completable.error(RequestFailedException())
                }
            }.doOnComplete {
                // Every copy of channelId is removed.
                val blocklist = getCachedList(cacheKey)
                blocklist?.let { setCachedList(cacheKey, it.filter { id -> id != channelId }) }
            }

    private fun getDataFromCache(cacheKey: String): Maybe<List<Long>> {
        // A null result, from a missing entry or a missing diskCache, makes the Maybe complete
        // empty.
        return Maybe.fromCallable { getCachedList(cacheKey) }
    }

    private fun getDataFromNetwork(cacheKey: String): Single<List<Long>> {
        // Callers arriving while a request is pending reuse it instead of starting another.
        if (cacheSingle != null) return cacheSingle as Single<List<Long>>

        // cache() replays one result to all subscribers. doOnEvent sits before it, so it runs once
        // per request and clears the field on success or error, and the next miss starts a fresh
        // request.
        cacheSingle = rxSingle(dispatcher.compute()) {
            // Null ids are dropped, and an absent list becomes an empty one.
            oceanWeb.getBlackList().getOrThrow().channelIds?.filterNotNull() ?: emptyList()
        }.doOnSuccess { blocklist ->
            setCachedList(cacheKey, blocklist)
        }.doOnEvent { _, _ ->
            cacheSingle = null
        }.cache()

        return cacheSingle as Single<List<Long>>
    }

    private fun getCachedList(cacheKey: String): List<Long>? {
        return diskCache?.getExpirable(
            cacheKey,
            GenericOf(List::class.java, Long::class.javaObjectType)
        )
    }

    private fun setCachedList(cacheKey: String, blocklist: List<Long>) {
        // Every write, including a block or unblock patch, restarts the one-hour expiry for the
        // whole list.
        diskCache?.putExpirable(
            cacheKey,
            blocklist,
            GenericOf(List::class.java, Long::class.javaObjectType),
            1,
            TimeUnit.HOURS
        )
    }
}
