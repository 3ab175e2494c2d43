/*
 * Serves lists of low and high price-earnings-ratio stocks from a local database cache, refetching
 * from the remote after-market service once a stored expiry time has passed. Each public getter
 * runs on the IO dispatcher and compares the current Taiwan time with an expiry kept in shared
 * preferences. When that time has passed, it clears expired rows, fetches and parses new data with
 * Gson, and passes it to a private extension that saves the next expiry and inserts the rows. The
 * low and high paths mirror each other but use separate expiry keys and DAOs.
 */
package com.privovio.productionline.template.model.repository.peratio

import com.privovio.backend2.base.extension.toJsonArrayString
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.LocalSP
import com.privovio.productionline.template.model.dtnodata.peratio.StockHighPERatioData
import com.privovio.productionline.template.model.dtnodata.peratio.StockLowPERatioData
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.EntityDatabase
import com.privovio.productionline.template.model.room.peratio.StockHighPERatioDataEntity
import com.privovio.productionline.template.model.room.peratio.StockLowPERatioDataEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class StockPERatioDataRepositoryImpl(
    private val gson: Gson,
    private val entityDatabase: EntityDatabase,
    private val cacheTimeCalculator: CacheTimeCalculator,
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val sharedPreferences: LocalSP,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : StockPERatioDataRepository {

    override suspend fun getStockLowPERatioDataCache(cacheStrategy: CacheStrategy): Result<List<StockLowPERatioDataEntity>> =
        withContext(dispatcherProvider.io()) {
            val now = Calendar.getInstance().getTaiwanTime().timeInMillis
            val expired = sharedPreferences.stockLowPERatioDataExpireTime

            // The comparison is strict, so a time equal to the expiry still counts as fresh and is
            // read from the database.
            if (now > expired) {
                // Rows are cleared before the fetch, so if the fetch fails, the old rows are gone
                // and the expiry is unchanged, and the next call fetches again.
                entityDatabase.stockLowPERatioDataEntityDao().deleteExpired()
                //快取過期，向後端重新取得低本益比資料
                realTimeAfterMarketWeb.getDtno(
                    16923297L,
                    "SPMode=0;DTMode=0;",
                    "",
                    "",
                    0L
                ).mapCatching {
                    // Any exception from parsing or inserting inside mapCatching becomes a failed
                    // Result instead of being thrown to the caller.
                    gson.fromJson<List<StockLowPERatioData>>(
                        it.toJsonArrayString(),
                        object : TypeToken<List<StockLowPERatioData>>() {}.type
                    ).mapAndInsertStockLowPERatioDataCache(cacheStrategy)
                }
            } else {
                // This returns every stored row without checking whether the table is empty.
                Result.success(
                    entityDatabase.stockLowPERatioDataEntityDao().queryAll()
                )
            }
        }

    /**
     * The extension runs under NonCancellable, so once mapping starts, the expiry update and
     * insert still finish even if the caller's coroutine is cancelled.
     */
    private suspend fun List<StockLowPERatioData>.mapAndInsertStockLowPERatioDataCache(cacheStrategy: CacheStrategy): List<StockLowPERatioDataEntity> =
        withContext(NonCancellable) {
            map {
                // Null names and numbers become empty strings, and a missing or unparsable ratio
                // becomes 0.0, so "12.5" maps to 12.5 and "-" maps to 0.0.
                StockLowPERatioDataEntity(
                    stockNumber = it.stockNumber.orEmpty(),
                    stockName = it.stockName.orEmpty(),
                    PERation = it.PERation?.toDoubleOrNull() ?: 0.0
                )
            }.apply {
                // An empty response saves no expiry and inserts nothing, so the expiry stays in
                // the past and the next call fetches again.
                if (this.isNotEmpty()) {
                    //設置cache過期時間
                    sharedPreferences.stockLowPERatioDataExpireTime = cacheTimeCalculator.getExpiredTime(
                            cacheStrategy
                        ).timeInMillis
                    // The list returned is the mapped list itself, not a re-read from the DAO.
                    entityDatabase.stockLowPERatioDataEntityDao().insert(*this.toTypedArray())
                }
            }
        }
    override suspend fun getStockHighPERatioDataCache(cacheStrategy: CacheStrategy): Result<List<StockHighPERatioDataEntity>> =
        withContext(dispatcherProvider.io()) {
            val now = Calendar.getInstance().getTaiwanTime().timeInMillis
            val expired = sharedPreferences.stockHighPERatioDataExpireTime

            if (now > expired) {
                // The same expiry check as the low path applies, using the high-ratio expiry key
                // and DAO.
                entityDatabase.stockHighPERatioDataEntityDao().deleteExpired()
                //快取過期，向後端重新取得高本益比資料
                realTimeAfterMarketWeb.getDtno(
                    16926388L,
                    "SPMode=0;DTMode=0;",
                    "",
                    "",
                    0L
                ).mapCatching {
                    gson.fromJson<List<StockHighPERatioData>>(
                        it.toJsonArrayString(),
                        object : TypeToken<List<StockHighPERatioData>>() {}.type
                    ).mapAndInsertStockHighPERatioDataCache(cacheStrategy)
                }
            } else {
                Result.success(
                    entityDatabase.stockHighPERatioDataEntityDao().queryAll()
                )
            }
        }

    private suspend fun List<StockHighPERatioData>.mapAndInsertStockHighPERatioDataCache(cacheStrategy: CacheStrategy): List<StockHighPERatioDataEntity> =
        withContext(NonCancellable) {
            map {
                StockHighPERatioDataEntity(
                    stockNumber = it.stockNumber.orEmpty(),
                    stockName = it.stockName.orEmpty(),
                    PERation = it.PERation?.toDoubleOrNull() ?: 0.0
                )
            }.apply {
                // As with the low path, an empty result leaves the expiry unchanged, so the cache
                // is refetched on the next call.
                if (this.isNotEmpty()) {
                    //設置cache過期時間
                    sharedPreferences.stockHighPERatioDataExpireTime = cacheTimeCalculator.getExpiredTime(
                            cacheStrategy
                        ).timeInMillis
                    entityDatabase.stockHighPERatioDataEntityDao().insert(*this.toTypedArray())
                }
            }
        }
}
