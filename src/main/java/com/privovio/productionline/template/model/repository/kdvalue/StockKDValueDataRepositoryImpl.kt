/*
 * Caches two lists of stock KD readings, named gold and death, in a Room database and serves each
 * until an expiry time kept in shared preferences passes. Each getter compares the stored expiry
 * with the current Taiwan time. While the expiry has not passed, it returns the cached rows.
 * Otherwise it clears expired rows, fetches a fixed dataset from the after-market web service,
 * parses the JSON with Gson and passes the list to a mapping helper. The helper converts the rows
 * to entities, then sets the next expiry and stores the rows.
 */
package com.privovio.productionline.template.model.repository.kdvalue

import com.privovio.backend2.base.extension.toJsonArrayString
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.LocalSP
import com.privovio.productionline.template.model.dtnodata.kdvalue.StockDeathKDValueData
import com.privovio.productionline.template.model.dtnodata.kdvalue.StockGoldKDValueData
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.EntityDatabase
import com.privovio.productionline.template.model.room.kdvalue.StockDeathKDValueDataEntity
import com.privovio.productionline.template.model.room.kdvalue.StockGoldKDValueDataEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider is injected so callers can replace the IO dispatcher the getters switch
 * to, with a default when none is given.
 */
class StockKDValueDataRepositoryImpl(private val gson: Gson,
                                     private val entityDatabase: EntityDatabase,
                                     private val cacheTimeCalculator: CacheTimeCalculator,
                                     private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
                                     private val sharedPreferences: LocalSP,
                                     private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()) :
    StockKDValueDataRepository {

    override suspend fun getStockGoldKDValueDataCache(cacheStrategy: CacheStrategy): Result<List<StockGoldKDValueDataEntity>> {
        return withContext(dispatcherProvider.io()) {
            val now = Calendar.getInstance().getTaiwanTime().timeInMillis
            val expireTime = sharedPreferences.stockGoldKDValueDataExpireTime
            // Serve the cache while it has not expired yet
            if (now <= expireTime) {
                return@withContext Result.success(entityDatabase.stockGoldKDValueDataEntityDao().queryAll())
            }
            // This runs before the fetch, whether or not the fetch later succeeds.
            entityDatabase.stockGoldKDValueDataEntityDao().deleteExpired()
            // getDtno returns a Result, and mapCatching turns any exception from parsing, mapping
            // or inserting into a failed Result instead of throwing it.
            realTimeAfterMarketWeb.getDtno(
                16922902L,
                "SPMode=0;DTMode=0;",
                "",
                "",
                0L
            ).mapCatching {
                // The anonymous TypeToken subclass keeps the generic List element type, which
                // erasure would otherwise lose, so Gson builds typed objects.
                val dataList: List<StockGoldKDValueData> = gson.fromJson(
                    it.toJsonArrayString(),
                    object : TypeToken<List<StockGoldKDValueData>>() {}.type)
                mapAndInsertStockGoldKDValueDataCache(dataList, cacheStrategy)
            }
        }

    }

    internal suspend fun mapAndInsertStockGoldKDValueDataCache(
        dataList: List<StockGoldKDValueData>,
        cacheStrategy: CacheStrategy
    ): List<StockGoldKDValueDataEntity> =
        withContext(NonCancellable) {
            // Missing text fields become empty strings. Numeric strings are parsed, and null or
            // unparsable values fall back to 0.0. For example, "23.5" gives 23.5, while "abc" or
            // null gives 0.0.
            val entityList = dataList.map { data ->
                StockGoldKDValueDataEntity(
                    stockNumber = data.stockNumber.orEmpty(),
                    stockName = data.stockName.orEmpty(),
                    kValue = data.kValue?.toDoubleOrNull() ?: 0.0,
                    dValue = data.dValue?.toDoubleOrNull() ?: 0.0,
                    twoDayKValue = data.twoDayKValue?.toDoubleOrNull() ?: 0.0,
                    twoDayDValue = data.twoDayDValue?.toDoubleOrNull() ?: 0.0
                )
            }
            // An empty list leaves the expiry unchanged, so the next call fetches again, yet the
            // empty list is still returned as a success.
            if (entityList.isNotEmpty()) {
                // The expiry is written before the rows are inserted.
                sharedPreferences.stockGoldKDValueDataExpireTime =
                    cacheTimeCalculator.getExpiredTime(cacheStrategy).timeInMillis
                entityDatabase.stockGoldKDValueDataEntityDao().insert(*entityList.toTypedArray())
            }
            entityList
        }

    override suspend fun getStockDeathKDValueDataCache(cacheStrategy: CacheStrategy): Result<List<StockDeathKDValueDataEntity>> {
        return withContext(dispatcherProvider.io()) {
            val now = Calendar.getInstance().getTaiwanTime().timeInMillis
            val expireTime = sharedPreferences.stockDeathKDValueDataExpireTime
            // Serve the cache while it has not expired yet
            if (now <= expireTime) {
                // This mirrors the gold getter but uses the death expiry key and the death DAO.
                return@withContext Result.success(entityDatabase.stockDeathKDValueEntityDao().queryAll())
            }
            entityDatabase.stockDeathKDValueEntityDao().deleteExpired()
            realTimeAfterMarketWeb.getDtno(
                16926367L,
                "SPMode=0;DTMode=0;",
                "",
                "",
                0L
            ).mapCatching {
                // This parses into the death data type with the same Gson and TypeToken approach
                // as the gold path.
                val dataList: List<StockDeathKDValueData> = gson.fromJson(
                    it.toJsonArrayString(),
                    object : TypeToken<List<StockDeathKDValueData>>() {}.type)
                mapAndInsertStockDeathKDValueDataCache(dataList, cacheStrategy)
            }
        }
    }

    internal suspend fun mapAndInsertStockDeathKDValueDataCache(
        dataList: List<StockDeathKDValueData>,
        cacheStrategy: CacheStrategy
    ): List<StockDeathKDValueDataEntity> =
        withContext(NonCancellable) {
            val entityList = dataList.map { data ->
                StockDeathKDValueDataEntity(
                    stockNumber = data.stockNumber.orEmpty(),
                    stockName = data.stockName.orEmpty(),
                    kValue = data.kValue?.toDoubleOrNull() ?: 0.0,
                    dValue = data.dValue?.toDoubleOrNull() ?: 0.0,
                    twoDayKValue = data.twoDayKValue?.toDoubleOrNull() ?: 0.0,
                    twoDayDValue = data.twoDayDValue?.toDoubleOrNull() ?: 0.0
                )
            }
            // As on the gold side, a new expiry is set and rows are inserted only when the parsed
            // list has at least one entry.
            if (entityList.isNotEmpty()) {
                sharedPreferences.stockDeathKDValueDataExpireTime =
                    cacheTimeCalculator.getExpiredTime(cacheStrategy).timeInMillis
                entityDatabase.stockDeathKDValueEntityDao().insert(*entityList.toTypedArray())
            }
            entityList
        }
}
