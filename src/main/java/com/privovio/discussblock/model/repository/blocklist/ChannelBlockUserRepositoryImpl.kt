/*
 * Loads the user's blocked channel ids, trying the disk cache first and falling back to the
 * network, whose result is written back to the cache for one hour. getBlocklist chains the cache
 * Maybe into the network Single, and cacheSingle lets overlapping callers share one network
 * request.
 */
package com.privovio.discussblock.model.repository.blocklist

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.discussblock.model.vo.CacheKey
import com.privovio.discussblock.model.vo.DiskCache
import com.privovio.discussblock.model.vo.GenericOf
import com.privovio.discussblock.model.vo.User
import com.privovio.discussblock.model.vo.getExpirable
import com.privovio.discussblock.model.vo.putExpirable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import java.util.concurrent.TimeUnit

internal class ChannelBlockUserRepositoryImpl(
    private val oceanWeb: OceanWeb,
    private val diskCache: DiskCache?,
    private val user: User,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : ChannelBlockUserRepository {
    private val guid = user.guid

    private var cacheSingle: Single<List<Long>>? = null

    override fun getBlocklist(): Single<List<Long>> {
        // An empty cache result switches to the network, and that includes the case where
        // diskCache is null. Any error from either source yields an empty list.
        return getDataFromCache(guid).switchIfEmpty(getDataFromNetwork(guid))
            .onErrorReturn { emptyList() }
    }

    private fun getDataFromCache(guid: String): Maybe<List<Long>> {
        return Maybe.fromCallable {
            // A null result makes fromCallable complete empty, and javaObjectType makes the list
            // elements boxed Long.
            diskCache?.getExpirable(getBlocklistKey(guid), GenericOf(List::class.java, Long::class.javaObjectType))
        }
    }

    private fun getDataFromNetwork(guid: String): Single<List<Long>> {
        val cacheKey = getBlocklistKey(guid)
        cacheSingle?.let { return it }
        // Shared while in flight; cleared once the request finishes so the next call fetches again
        val source =
            rxSingle(dispatcher.compute()) {
                oceanWeb.getBlockList()
                    .mapCatching {
                        // A null channelIds becomes an empty list and null ids are dropped. A
                        // failed Result throws inside rxSingle and errors the Single.
                        it.channelIds?.filterNotNull() ?: emptyList()
                    }.getOrThrow()
            }.doOnSuccess { list ->
                diskCache?.putExpirable(
                    cacheKey,
                    list,
                    GenericOf(List::class.java, Long::class.javaObjectType),
                    1,
                    TimeUnit.HOURS
                )
            }.doOnEvent { _, _ ->
                cacheSingle = null
            }.cache()
        cacheSingle = source
        return source
    }

    private fun getBlocklistKey(guid: String) = CacheKey.Blocklist.getCacheKey(guid)
}
