/*
 * Loads related stocks for a stock id from a remote fetcher and keeps the results in an optional
 * disk cache. The base repository runs the flow through getDataFromService, getCacheKey,
 * getCachedData and setCachedData. The network call runs on the IO dispatcher and is returned as
 * an RxJava Single.
 */
package com.privovio.discussblock.model.repository.relatedstock

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.discussblock.model.repository.SingleArgumentBaseRepository
import com.privovio.discussblock.model.service.relatedstockfetcher.RelatedStockFetcher
import com.privovio.discussblock.model.service.relatedstockfetcher.param.GetRelatedStockListParam
import com.privovio.discussblock.model.vo.CacheKey
import com.privovio.discussblock.model.vo.DiskCache
import com.privovio.discussblock.model.vo.ListOf
import com.privovio.discussblock.model.vo.getExpirable
import com.privovio.discussblock.model.vo.putExpirable

import io.reactivex.Single

import java.io.IOException

import kotlinx.coroutines.rx2.rxSingle

internal class RelatedStockRepositoryImpl(
    private val relatedStockFetcher: RelatedStockFetcher,
    private val diskCache: DiskCache?,
    private val setting: Setting,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : SingleArgumentBaseRepository<List<RepositoryRelatedStock>>(), RelatedStockRepository {

    override fun getDataFromService(arg: String): Single<List<RepositoryRelatedStock>> {
        // rxSingle emits the block's last value, the built list, or signals an error if any call
        // inside throws.
        return rxSingle(dispatcher.io()) {
            // The arg is the stock id; the request also carries a bearer header built from the
            // current access token and the fixed value 5.
            val response = relatedStockFetcher.getRelatedStockList(setting.accessToken.createAuthorizationBearer(), GetRelatedStockListParam(arg, 5))
            val serviceRelatedStocks = response.checkIsSuccessful()
                .requireBody()
                .relatedStocks

            val list = arrayListOf<RepositoryRelatedStock>()
            serviceRelatedStocks.forEach {
                // Entries with an empty stock id are dropped, so ids "A" and "" yield a
                // one-element list.
                if (it.stockId.isNotEmpty()) {
                    // The service score is stored as the correlation field.
                    list.add(RepositoryRelatedStock(it.stockId, it.stockName, it.score))
                }
            }
            list
        }
    }

    @Throws(IOException::class)
    override fun setCachedData(cacheKey: String, data: List<RepositoryRelatedStock>) {
        // With no disk cache this does nothing, and getCachedData then returns null.
        diskCache?.putExpirable(cacheKey, data, ListOf(RepositoryRelatedStock::class.java))
    }

    override fun getCachedData(cacheKey: String): List<RepositoryRelatedStock>? {
        return diskCache?.getExpirable(cacheKey, ListOf(RepositoryRelatedStock::class.java))
    }

    override fun getCacheKey(arg: String): String = CacheKey.RelatedStock.getCacheKey(arg)
}
