/*
 * Serves lists of stock and ETF properties from a Room cache, and refreshes them from a remote
 * getDtno query once a stored expiry time has passed. Each getter compares the current time with
 * an expiry timestamp kept in LocalSP. While the cache is still valid, the getter returns every
 * cached row. Otherwise it deletes expired rows, fetches the data, parses the JSON with Gson and
 * passes the records to a map-and-insert helper. The helpers turn the records into entities and,
 * only when the list is non-empty, store a new expiry time and insert the rows. The getters run on
 * the provider's io dispatcher.
 */
package com.privovio.productionline.template.model.repository.stockproperty

import androidx.annotation.VisibleForTesting
import com.privovio.backend2.base.extension.toJsonArrayString
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.model.LocalSP
import com.privovio.productionline.template.model.dtnodata.stockproperty.StockPropertyData
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.EntityDatabase
import com.privovio.productionline.template.model.room.property.EtfPropertyEntity
import com.privovio.productionline.template.model.room.property.EtfPropertyEntityDao
import com.privovio.productionline.template.model.room.property.StockPropertyEntity
import com.privovio.productionline.template.model.room.property.StockPropertyEntityDao
import com.google.gson.Gson
import java.util.Calendar
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class StockAndEtfPropertyRepositoryImpl(
    private val gson: Gson,
    private val entityDatabase: EntityDatabase,
    private val cacheTimeCalculator: CacheTimeCalculator,
    private val nowTimeGenerator: () -> Calendar,
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val sharedPreferences: LocalSP,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : StockAndEtfPropertyRepository {
    override suspend fun getStockPropertyCaches(
        cacheStrategy: CacheStrategy
    ): Result<List<StockPropertyEntity>> = withContext(dispatcherProvider.io()) {
        val now = nowTimeGenerator.invoke().timeInMillis
        // Cached data is still valid until the stored expire time
        if (now <= sharedPreferences.stockPropertyDataExpireTime) {
            Result.success(entityDatabase.stockPropertyEntityDao().queryAll())
        } else {
            // Rows removed here are gone before the fetch starts, so a failed request or parse
            // returns Result.failure rather than older data.
            entityDatabase.stockPropertyEntityDao().deleteExpired()

            realTimeAfterMarketWeb.getDtno(
                dtNo = 13771206L,
                mPara = "SPMode=2;DTMode=0;",
                m2Para = "",
                m3Para = "",
                binaryPacketIndex = 0
            ).runCatching {
                // getOrThrow rethrows the fetch's failure, and runCatching wraps that failure, or
                // any Gson or database exception in the block, into the returned Result.
                val dataList = getOrThrow()
                val stockPropertyData: List<StockPropertyData> =
                    gson.fromJson(dataList.toJsonArrayString(), StockPropertyCachesTypeToken().type)
                mapAndInsertStockPropertyCaches(stockPropertyData, cacheStrategy)
            }
        }
    }

    /**
     * Follows the same path as getStockPropertyCaches, but uses the ETF expiry key, the ETF DAO,
     * its own query number and its own type token.
     */
    override suspend fun getEtfPropertyCache(
        cacheStrategy: CacheStrategy
    ): Result<List<EtfPropertyEntity>> = withContext(dispatcherProvider.io()) {
        val now = nowTimeGenerator.invoke().timeInMillis
        // Cached data is still valid until the stored expire time
        if (now <= sharedPreferences.etfPropertyDataExpireTime) {
            Result.success(entityDatabase.etfPropertyEntityDao().queryAll())
        } else {
            entityDatabase.etfPropertyEntityDao().deleteExpired()

            realTimeAfterMarketWeb.getDtno(
                dtNo = 13771205L,
                mPara = "SPMode=2;DTMode=0;",
                m2Para = "",
                m3Para = "",
                binaryPacketIndex = 0
            ).runCatching {
                val dataList = getOrThrow()
                val stockPropertyData: List<StockPropertyData> =
                    gson.fromJson(dataList.toJsonArrayString(), EtfPropertyCacheTypeToken().type)
                // ETF records share the StockPropertyData shape, so the same fields feed
                // EtfPropertyEntity.
                mapAndInsertEtfPropertyCache(stockPropertyData, cacheStrategy)
            }
        }
    }

    @VisibleForTesting
    internal suspend fun mapAndInsertStockPropertyCaches(
        dataList: List<StockPropertyData>,
        cacheStrategy: CacheStrategy
    ): List<StockPropertyEntity> = withContext(NonCancellable) {
        val cacheList = dataList.map {
            StockPropertyEntity(
                stockNumber = it.stockNumber.orEmpty(),
                stockName = it.stockName.orEmpty(),
                tseOrOtc = it.tseOrOtc?.toIntOrNull()
            )
        }
        // An empty response leaves the expiry unchanged, so the next call fetches again, and the
        // empty list is still returned as a success.
        if (cacheList.isNotEmpty()) {
            // CacheTimeCalculator derives the expiry from the strategy, stored in epoch
            // milliseconds to match the getters' comparison.
            sharedPreferences.stockPropertyDataExpireTime = cacheTimeCalculator.getExpiredTime(cacheStrategy).timeInMillis

            // The list is spread into the DAO's vararg insert.
            entityDatabase.stockPropertyEntityDao().insert(*cacheList.toTypedArray())
        }
        return@withContext cacheList
    }


    /**
     * Mirrors mapAndInsertStockPropertyCaches, writing to the ETF expiry key and ETF table
     * instead.
     */
    @VisibleForTesting
    internal suspend fun mapAndInsertEtfPropertyCache(
        dataList: List<StockPropertyData>,
        cacheStrategy: CacheStrategy
    ): List<EtfPropertyEntity> = withContext(NonCancellable) {
        val cacheList = dataList.map {
            EtfPropertyEntity(
                stockNumber = it.stockNumber.orEmpty(),
                stockName = it.stockName.orEmpty(),
                tseOrOtc = it.tseOrOtc?.toIntOrNull()
            )
        }
        if (cacheList.isNotEmpty()) {
            sharedPreferences.etfPropertyDataExpireTime = cacheTimeCalculator.getExpiredTime(cacheStrategy).timeInMillis

            entityDatabase.etfPropertyEntityDao().insert(*cacheList.toTypedArray())
        }
        return@withContext cacheList
    }
}
