/*
 * Serves TAIEX history rows from the Room table while an expire time stored in LocalSP has not
 * passed, and otherwise deletes expired rows and fetches fresh data from the web. The fetched JSON
 * array is parsed with Gson and handed to mapAndInsertTaiexHistoryData, which converts the records
 * to entities and then stores a new expire time together with the rows. That preference value and
 * the table form the shared cache state.
 */
package com.privovio.productionline.template.model.repository.taiexhistory

import com.privovio.backend2.base.extension.toJsonArrayString
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.extension.DateFormatStyle
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.extension.toDateFormat
import com.privovio.productionline.template.model.LocalSP
import com.privovio.productionline.template.model.dtnodata.taiexhistory.TaiexHistoyData
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.EntityDatabase
import com.privovio.productionline.template.model.room.taiexhistory.TaiexHistoryEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class TaiexHistoryRepositoryImpl(
    private val gson: Gson,
    private val entityDatabase: EntityDatabase,
    private val cacheTimeCalculator: CacheTimeCalculator,
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val sharedPreferences: LocalSP,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
) : TaiexHistoryRepository {

    /**
     * Fetch or parse failures come back as Result.failure through runCatching; the cache branch
     * returns Result.success with whatever queryAll gives, including an empty list.
     */
    override suspend fun getTaiexHistoryData(cacheStrategy: CacheStrategy): Result<List<TaiexHistoryEntity>> {
        return withContext(dispatcherProvider.io()) {
            val now = Calendar.getInstance()
            val taiwanTimeNow = now.getTaiwanTime()

            val expiredTime = sharedPreferences.taiexHistoryDataExpireTime
            // The comparison is inclusive, so a time equal to the stored expire millis still
            // counts as fresh; only mapAndInsertTaiexHistoryData writes that value.
            val shouldGetCache = taiwanTimeNow.timeInMillis <= expiredTime

            // 在快取的時間內，從db撈資料
            if (shouldGetCache) {
                val dao = entityDatabase.taiexHistoryEntityDao()
                val entities = dao.queryAll()
                return@withContext Result.success(entities)
            }

            // 不在快取時間內，把過期資料刪除
            val dao = entityDatabase.taiexHistoryEntityDao()
            // This runs before the request is made, whatever the request's outcome.
            dao.deleteExpired()

            // 在快取時間外，從更新資料
            val response = realTimeAfterMarketWeb.getDtno(
                13009918L,
                "AssignID=TWA00;DTMode=0;DTRange=250;DTOrder=1;MajorTable=M002;MTPeriod=0;",
                "",
                "",
                0L,
            )
            // Any exception from getOrThrow, the JSON conversion or Gson parsing becomes the
            // returned failure; on success the value is the list of rows that were parsed.
            kotlin.runCatching {
                val list = response.getOrThrow().toJsonArrayString()
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // TaiexHistoyData items rather than untyped maps.
                val type = object : TypeToken<List<TaiexHistoyData>>() {}.type
                val resultList = gson.fromJson<List<TaiexHistoyData>>(list, type)
                mapAndInsertTaiexHistoryData(resultList, cacheStrategy)
            }
        }
    }

    /**
     * Map [TaiexHistoyData] to [TaiexHistoryEntity] and insert to local database
     *
     * @param resultList The response from dtno web.
     * @param cacheStrategy Cache strategy
     * @return [TaiexHistoryEntity]
     */
    private suspend fun mapAndInsertTaiexHistoryData(
        resultList: List<TaiexHistoyData>,
        cacheStrategy: CacheStrategy,
    ): List<TaiexHistoryEntity> {

        // NonCancellable lets mapping, the expire-time write and the insert finish even if the
        // caller is cancelled partway through.
        val result = withContext(NonCancellable) {

            val historyList = mutableListOf<TaiexHistoryEntity>()

            for (data in resultList) {

                val calendar = Calendar.getInstance()
                val taiwanTime = calendar.getTaiwanTime()
                // The date string is parsed with YEAR_MONTH_DAY_FORMATTER onto the calendar from
                // getTaiwanTime, and its millis become the entity date.
                taiwanTime.time = data.date.toDateFormat(DateFormatStyle.YEAR_MONTH_DAY_FORMATTER)
                // Each ?: continue drops the whole record. legalPersonTradeInThousand uses
                // toLongOrNull, so "12.5" skips the row, while a price of "12" parses to 12.0.
                val timeInMillis = taiwanTime.timeInMillis

                // 任一欄位無法解析時略過該筆資料
                TaiexHistoryEntity(
                    date = timeInMillis,
                    openPrice = data.openPrice?.toDoubleOrNull() ?: continue,
                    highPrice = data.highPrice?.toDoubleOrNull() ?: continue,
                    lowPrice = data.lowPrice?.toDoubleOrNull() ?: continue,
                    closePrice = data.closePrice?.toDoubleOrNull() ?: continue,
                    totalVolumeInHundredMillion = data.totalVolumeInHundredMillion?.toDoubleOrNull()
                        ?: continue,
                    legalPersonTradeInThousand = data.legalPersonTradeInThousand?.toLongOrNull()
                        ?: continue,
                    fiveAverageLine = data.fiveAverageLine?.toDoubleOrNull()
                        ?: continue,
                    twentyAverageLine = data.twentyAverageLine?.toDoubleOrNull()
                        ?: continue,
                    sixtyAverageLine = data.sixtyAverageLine?.toDoubleOrNull()
                        ?: continue,
                    changePrice = data.changePrice?.toDoubleOrNull()
                        ?: continue,
                ).apply(historyList::add)
            }

            // With zero parsed rows, neither the expire time nor the table changes, so the stored
            // time stays in the past and the next call fetches again.
            if (historyList.isNotEmpty()) {
                // 設置快取的時間
                sharedPreferences.taiexHistoryDataExpireTime =
                    cacheTimeCalculator.getExpiredTime(cacheStrategy).timeInMillis
                // 插入資料
                val dao = entityDatabase.taiexHistoryEntityDao()
                dao.insert(*historyList.toTypedArray())
            }
            // Returns only the rows that parsed, which may be fewer than resultList or empty.
            historyList
        }
        return result
    }
}
