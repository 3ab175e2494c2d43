/*
 * Serves popular stock ids and names, calling the remote service only when the in-memory list is
 * empty or the expiry saved in preferences has passed. A mutex makes the cache check, fetch and
 * expiry write one step on the compute dispatcher. Responses keep only stocks with both key and
 * name.
 */
package com.privovio.productionline.template.model.repository.discuss

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody.GetPopularStocksParam
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStockCollection
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.LocalSP
import com.privovio.productionline.template.model.data.StockNameData
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 留言版相關repo
 *
 * @property mobileOceanWeb MobileOceanWeb
 * @property dispatcher DispatcherProvider
 * @property sharedPreference LocalSP
 */
internal class DiscussRepositoryImpl(
    private val mobileOceanWeb: MobileOceanWeb,
    private val calendar: Calendar,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val sharedPreference: LocalSP
) : DiscussRepository {
    /**
     * Held across the check and the fetch, so concurrent callers wait and then reuse the list the
     * first caller stored instead of each calling the network.
     */
    private val mutex = Mutex()
    /**
     * Kept only in memory, so each new instance starts empty and its first call fetches whatever
     * expiry is stored.
     */
    private var popularStockCache: List<StockNameData> = listOf()
    override suspend fun getPopularStockIdWithNames(): Result<List<StockNameData>> {
        return withContext(dispatcher.compute()) {
            mutex.withLock {
                // Both must hold: with expiry 10:05, now 10:00 and a non-empty cache, the cache is
                // returned; an empty cache refetches even before expiry.
                if (sharedPreference.discussDataExpireTimeKey > calendar.getTaiwanTime().timeInMillis &&
                    popularStockCache.isNotEmpty()
                ) {
                    Result.success(popularStockCache)
                } else {
                    val param = GetPopularStocksParam(
                        take = 20,
                        skip = 0
                    )
                    // A failed request passes through unchanged as a failure, leaving the cache
                    // and expiry as they were.
                    mobileOceanWeb.getPopularStocks(param).map { response ->
                        popularStockCache = mapToStockNameDataList(response)

                        // An empty list keeps the old expiry, and because the cache is now empty
                        // the next call fetches again.
                        if (popularStockCache.isNotEmpty()) {
                            sharedPreference.discussDataExpireTimeKey = createNewsExpiredTime(response)
                        }
                        popularStockCache
                    }
                }
            }
        }
    }

    /**
     * Drops null stocks and stocks missing a key or name; a null stocks list yields an empty list.
     */
    private fun mapToStockNameDataList(collection: PopularStockCollection): List<StockNameData> {
        return collection.stocks
            ?.mapNotNull { stock ->
                if (stock == null) {
                    null
                } else {
                    val key = stock.key
                    val name = stock.name
                    if (key == null || name == null) {
                        null
                    } else {
                        StockNameData(stockNumber = key, stockName = name)
                    }
                }
            } ?: listOf()
    }

    private fun createNewsExpiredTime(collection: PopularStockCollection): Long {
        // Now plus the server interval, e.g. 300 seconds adds 300000 ms; a missing interval gives
        // now, so the next call treats the cache as expired.
        return calendar.getTaiwanTime().timeInMillis + TimeUnit.SECONDS.toMillis(collection.updatedInSeconds?.toLong() ?: 0)
    }
}
