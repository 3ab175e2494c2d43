/*
 * Serves long and short average-line stock lists from a local Room cache, and refreshes them from
 * a remote data-table call once a stored expiry time has passed. Each public getter runs on the IO
 * dispatcher and compares the current Taiwan-time timestamp with an expiry kept in LocalSP. It
 * then either returns all cached rows, or clears them, fetches, parses the JSON array with Gson
 * and hands the list to a private mapper. The mapper turns raw strings into entities and, only
 * when there is at least one row, stores a new expiry from CacheTimeCalculator and inserts the
 * rows. The two flows share no state; each has its own table and expiry key.
 */
package com.privovio.productionline.template.model.repository.averageline

import com.privovio.backend2.base.extension.toJsonArrayString
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.LocalSP
import com.privovio.productionline.template.model.dtnodata.averageline.StockLongAverageLineData
import com.privovio.productionline.template.model.dtnodata.averageline.StockShortAverageLineData
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.EntityDatabase
import com.privovio.productionline.template.model.room.averageline.StockLongAverageLineDataEntity
import com.privovio.productionline.template.model.room.averageline.StockShortAverageLineDataEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * dispatcherProvider only picks the context for the two getters; the mappers run in NonCancellable
 * instead.
 */
internal class StockAverageLineRepositoryImpl(
    private val gson: Gson,
    private val entityDatabase: EntityDatabase,
    private val cacheTimeCalculator: CacheTimeCalculator,
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val sharedPreferences: LocalSP,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
): StockAverageLineRepository {

    override suspend fun getStockLongAverageLineData(cacheStrategy: CacheStrategy):
            Result<List<StockLongAverageLineDataEntity>> = withContext(dispatcherProvider.io()) {
        // 接著判斷資料是否過期
        val nowTwTimeStamp = Calendar.getInstance().getTaiwanTime().timeInMillis

        // 從快取讀回來
        val expiredTimeStamp = sharedPreferences.stockLongAverageLineDataExpireTime
        // The check is inclusive, so when now equals the stored expiry the cached rows are still
        // returned. Before any successful fetch, the expiry is whatever LocalSP yields for an
        // unset key.
        if (nowTwTimeStamp <= expiredTimeStamp) {
            return@withContext Result.success(entityDatabase.stockLongAverageLineDataEntityDao().queryAll())
        }

        // 若超過過期時間
        // 清除快取, 重新從api撈取資料
        entityDatabase.stockLongAverageLineDataEntityDao().deleteExpired()

        // A failed fetch becomes a failed Result and leaves the expiry unchanged, so the next call
        // goes to the network again.
        realTimeAfterMarketWeb.getDtno(
            dtNo = 16923211,
            mPara = "SPMode=0;DTMode=0;",
            m2Para = "",
            m3Para = "",
            binaryPacketIndex = 0,
        ).fold(
            onSuccess = {
                runCatching {
                    // runCatching wraps both parsing and insertion, so a malformed payload or a
                    // database error comes back as a failure rather than being thrown.
                    val dataList: List<StockLongAverageLineData> = gson.fromJson(
                        it.toJsonArrayString(),
                        object : TypeToken<List<StockLongAverageLineData>>(){}.type
                    )

                    mapAndInsertStockLongAverageLineData(dataList, cacheStrategy)
                }
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    /**
     * NonCancellable keeps the expiry write and the insert together once mapping starts, even if
     * the caller is cancelled part way.
     */
    private suspend fun mapAndInsertStockLongAverageLineData(
        dataList: List<StockLongAverageLineData>,
        cacheStrategy: CacheStrategy
    ) = withContext(NonCancellable) {
        val entityList = dataList.map {
            // Missing text becomes empty and unparsable numbers become 0.0. For example, a
            // closingPrice of "12.5" gives 12.5, while "--" or null gives 0.0.
            StockLongAverageLineDataEntity(
                stockNumber = it.stockNumber.orEmpty(),
                stockName = it.stockName.orEmpty(),
                closingPrice = it.closingPrice?.toDoubleOrNull() ?: 0.0,
                sixtyMALine = it.sixtyMALine?.toDoubleOrNull() ?: 0.0,
                oneHundredTwentyMALine = it.oneHundredTwentyMALine?.toDoubleOrNull() ?: 0.0
            )
        }

        // An empty response stores no expiry, so this call returns an empty list and the next call
        // fetches again.
        if(entityList.isNotEmpty()) {
            sharedPreferences.stockLongAverageLineDataExpireTime = cacheTimeCalculator
                .getExpiredTime(cacheStrategy)
                .timeInMillis

            entityDatabase
                .stockLongAverageLineDataEntityDao()
                .insert(*entityList.toTypedArray())
        }

        // The caller gets the freshly mapped entities, not a re-read of the table.
        return@withContext entityList
    }

    /**
     * Follows the same flow as the long getter, but uses the short table, its own expiry key and a
     * different data-table number.
     */
    override suspend fun getStockShortAverageLineDataCache(cacheStrategy: CacheStrategy):
            Result<List<StockShortAverageLineDataEntity>> = withContext(dispatcherProvider.io()) {
        // 接著判斷資料是否過期
        val nowTwTimeStamp = Calendar.getInstance().getTaiwanTime().timeInMillis

        // 從快取讀回來
        val expiredTimeStamp = sharedPreferences.stockShortAverageLineDataExpireTime
        if (nowTwTimeStamp <= expiredTimeStamp) {
            return@withContext Result.success(entityDatabase.stockShortAverageLineDataEntityDao().queryAll())
        }

        // 若超過過期時間
        // 清除快取, 重新從api撈取資料
        entityDatabase.stockShortAverageLineDataEntityDao().deleteExpired()

        realTimeAfterMarketWeb.getDtno(
            dtNo = 16926375,
            mPara = "SPMode=0;DTMode=0;",
            m2Para = "",
            m3Para = "",
            binaryPacketIndex = 0,
        ).fold(
            onSuccess = {
                runCatching {
                    val dataList: List<StockShortAverageLineData> = gson.fromJson(
                        it.toJsonArrayString(),
                        object : TypeToken<List<StockShortAverageLineData>>(){}.type
                    )

                    mapAndInsertStockShortAverageLineDataCache(dataList, cacheStrategy)
                }
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    /**
     * Mirrors the long mapper field for field, including the sixty and hundred-twenty field names.
     */
    private suspend fun mapAndInsertStockShortAverageLineDataCache(
        dataList: List<StockShortAverageLineData>,
        cacheStrategy: CacheStrategy
    ) = withContext(NonCancellable) {
        val entityList = dataList.map {
            StockShortAverageLineDataEntity(
                stockNumber = it.stockNumber.orEmpty(),
                stockName = it.stockName.orEmpty(),
                closingPrice = it.closingPrice?.toDoubleOrNull() ?: 0.0,
                sixtyMALine = it.sixtyMALine?.toDoubleOrNull() ?: 0.0,
                oneHundredTwentyMALine = it.oneHundredTwentyMALine?.toDoubleOrNull() ?: 0.0
            )
        }

        // The same empty-list rule applies as in the long mapper: no rows means no new expiry and
        // no insert.
        if(entityList.isNotEmpty()) {
            sharedPreferences.stockShortAverageLineDataExpireTime = cacheTimeCalculator
                .getExpiredTime(cacheStrategy)
                .timeInMillis

            entityDatabase
                .stockShortAverageLineDataEntityDao()
                .insert(*entityList.toTypedArray())
        }

        return@withContext entityList
    }
}
