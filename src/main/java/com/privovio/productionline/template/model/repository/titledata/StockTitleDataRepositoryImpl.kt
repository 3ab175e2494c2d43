/*
 * Serves stock title rows from a local database cache and refills it from the realtime
 * after-market web service when the cached query comes back empty. getStockTitleData does the
 * fetch: it queries with the current Taiwan time, otherwise deletes expired rows, downloads the
 * table, parses it with Gson and inserts the mapped entities with an expiry from
 * CacheTimeCalculator. getStockNameMap re-reads the database after a refill, while getMap maps the
 * returned list directly.
 */
package com.privovio.productionline.template.model.repository.titledata

import com.privovio.backend2.base.extension.toJsonArrayString
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepository
import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.dtnodata.titledata.StockTitleData
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.EntityDatabase
import com.privovio.productionline.template.model.room.stockinformation.StockTitleDataEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit

class StockTitleDataRepositoryImpl(
    private val gson: Gson,
    private val entityDatabase: EntityDatabase,
    private val cacheTimeCalculator: CacheTimeCalculator,
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : StockTitleDataRepository, KeyNameRepository {

    companion object {
        /**
         * 每日快取更新時間（分鐘）
         */
        const val UPDATE_TIME = 525L
    }

    override suspend fun getStockTitleData(
        cacheStrategy: CacheStrategy
    ): Result<List<StockTitleDataEntity>> {
        return withContext(dispatcherProvider.io()) {
            // 目前台灣時間，用於判斷快取是否過期
            val now = Calendar.getInstance().getTaiwanTime().timeInMillis

            // 讀取快取資料
            val localCacheData: List<StockTitleDataEntity> =
                entityDatabase.stockTitleDataEntityDao().queryAll(now)

            // Any non-empty query counts as a hit, whatever cacheStrategy asks for; the strategy
            // only sets the expiry of rows written after a fetch.
            if (localCacheData.isNotEmpty()) {
                // 快取資料還沒過期，拿它!
                return@withContext Result.success(localCacheData)
            } else {
                // 快取沒了，清除過期資料
                entityDatabase.stockTitleDataEntityDao().deleteExpired(now)
            }

            // 更新快取
            val spMode = 2
            val dtMode = 0
            val parameters = "SPMode=${spMode};DTMode=${dtMode};"
            val securitiesCode = ""
            val type = ""
            val exchange = 0L
            val dtNo = 4210983L  // 要取得哪一個資料表
            // map wraps the inner runCatching Result in a second Result; failures have already
            // returned at onFailure, so getOrThrow below only unwraps it, and a parse or insert
            // exception comes back as a failed Result rather than being thrown.
            realTimeAfterMarketWeb.getDtno(
                dtNo,
                parameters,
                securitiesCode,
                type,
                exchange
            ).onFailure {
                return@withContext Result.failure(it)
            }.map { response ->
                runCatching {
                    // TypeToken keeps the List element type that erasure would drop, so Gson
                    // builds StockTitleData objects.
                    val type = object : TypeToken<List<StockTitleData>>() {}.type
                    val data: List<StockTitleData> = gson.fromJson(response.toJsonArrayString(), type)
                    // Computed once per fetch, so every row from one download shares the same
                    // expiredTime.
                    val expiredTime = cacheTimeCalculator.getExpiredTime(cacheStrategy).timeInMillis
                    mapAndInsertStockTitleDataCache(data, expiredTime)
                }
            }.getOrThrow()
        }
    }

    private suspend fun mapAndInsertStockTitleDataCache(
        dataList: List<StockTitleData>,
        expiredTime: Long
    ): List<StockTitleDataEntity> {
        // NonCancellable lets the mapping and the insert finish even if the caller is cancelled,
        // so a started write is not abandoned.
        return withContext(NonCancellable) {
            // Nulls become empty strings and unparsable numbers become 0; for example,
            // industryCode "12" gives 12L, while "1a" or null gives 0L.
            val stockTitleDataEntityList: List<StockTitleDataEntity> = dataList.map { data ->
                StockTitleDataEntity(
                    stockNumber = data.stockNum.orEmpty(),
                    stockName = data.stockName.orEmpty(),
                    dataDate = data.dataDate?.toLongOrNull() ?: 0L,
                    industryCode = data.industryCode?.toLongOrNull() ?: 0L,
                    isOTC = data.isOTC.orEmpty(),
                    expiredTime = expiredTime
                )
            }
            // An empty download inserts nothing and returns an empty list, so nothing new is
            // cached for the next call.
            if (stockTitleDataEntityList.isNotEmpty()) {
                entityDatabase.stockTitleDataEntityDao().insert(stockTitleDataEntityList.toTypedArray())
            }
            stockTitleDataEntityList
        }
    }

    override suspend fun getStockNameMap(stockNumberList: List<String>): Map<String, StockNameData> {
        return withContext(dispatcherProvider.io()) {
            // Empty input returns at once without touching the database or the network.
            if (stockNumberList.isEmpty()) return@withContext emptyMap()

            // 目前台灣時間，用於判斷快取是否過期
            val now = Calendar.getInstance().getTaiwanTime().timeInMillis
            var localCacheData: List<StockTitleDataEntity> =
                entityDatabase.stockTitleDataEntityDao().queryAll(stockNumberList, now)

            if (localCacheData.isEmpty()) {
                val cacheStrategy = CacheStrategy.OneDay.Normal(UPDATE_TIME, TimeUnit.MINUTES)
                // Its Result is ignored, so a failed fetch just leaves the map built from whatever
                // the re-query below finds.
                getStockTitleData(cacheStrategy)
                // A fresh timestamp is taken because the fetch may take a while, so the re-query
                // compares expiry against the time after the refill.
                val now = Calendar.getInstance().getTaiwanTime().timeInMillis
                localCacheData = entityDatabase.stockTitleDataEntityDao().queryAll(stockNumberList, now)
            }

            // If stock numbers repeat among the rows, the last row wins for that key.
            localCacheData.associate { stockTitleData ->
                stockTitleData.stockNumber to StockNameData(
                    stockNumber = stockTitleData.stockNumber,
                    stockName = stockTitleData.stockName
                )
            }
        }
    }

    override suspend fun getMap(source: GroupType): Result<Map<String, StockKeyName>> {
        // Runs on the compute dispatcher; getStockTitleData switches to io itself for the database
        // and network work.
        return withContext(dispatcherProvider.compute()) {
            val cacheStrategy: CacheStrategy =
                CacheStrategy.OneDay.Normal(UPDATE_TIME, TimeUnit.MINUTES)
            val stockTitleDataEntityListResult: Result<List<StockTitleDataEntity>> =
                getStockTitleData(cacheStrategy)
            // A fetch failure is returned to the caller as a failed result.
            val stockTitleDataEntityList = stockTitleDataEntityListResult.getOrElse {
                return@withContext Result.failure(it)
            }
            // runCatching turns an exception from building the map into a failed Result.
            runCatching {
                stockTitleDataEntityList.associate { stockTitleDataEntity ->
                    stockTitleDataEntity.stockNumber to StockKeyName(
                        key = stockTitleDataEntity.stockNumber,
                        name = stockTitleDataEntity.stockName
                    )
                }
            }
        }
    }

}
