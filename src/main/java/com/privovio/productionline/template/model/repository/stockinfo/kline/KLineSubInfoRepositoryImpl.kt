/*
 * Serves per-stock K-line sub-information from a Room cache and falls back to the dt/no web API
 * when the cache returns nothing. getKLineSubInfo reads the stock's expiry record, clears cached
 * rows if that time is missing or past, then queries the local DAO. An empty local result triggers
 * a remote fetch whose JSON is parsed with Gson, sorted by date and converted to entities. Those
 * entities are inserted before a new expiry time is written back into the expiry record.
 */
package com.privovio.productionline.template.model.repository.stockinfo.kline

import com.privovio.backend2.base.extension.toJsonArrayString
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.repository.stockinfo.kline.data.KLineSubInfoData
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.expiredtime.StockInfoExpiredTimeEntity
import com.privovio.productionline.template.model.room.expiredtime.StockInfoExpiredTimeEntityDao
import com.privovio.productionline.template.model.room.klinesubinfo.KLineSubInfoEntity
import com.privovio.productionline.template.model.room.klinesubinfo.KLineSubInfoEntityDao
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * K線子資訊 Repository
 *
 * @param realTimeAfterMarketWeb dt/no api
 */
class KLineSubInfoRepositoryImpl(
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider(),
    private val kLineSubInfoEntityDao: KLineSubInfoEntityDao,
    private val stockInfoExpiredTimeEntityDao: StockInfoExpiredTimeEntityDao,
    private val cacheTimeCalculator: CacheTimeCalculator,
    private val gson: Gson
) : KLineSubInfoRepository {

    /**
     * Returns the cached list when the local query yields rows, otherwise the freshly fetched
     * list, or a failure carrying the remote exception.
     */
    override suspend fun getKLineSubInfo(stockNumber: String): Result<List<KLineSubInfoEntity>> {
        return withContext(dispatcherProvider.compute()) {
            // The record is read once here and reused by updateExpiredTime, so a copy of it can
            // keep its other fields.
            val stockInfoExpiredTimeEntity =
                stockInfoExpiredTimeEntityDao.findByStockNumber(stockNumber = stockNumber)
            val expiredTime = stockInfoExpiredTimeEntity?.kLineSubInfoExpiredTime
            // A stock with no expiry record gets null here, which counts as expired, so its first
            // request always clears the cache before reading.
            if (isDataExpired(oldExpiredTime = expiredTime)) {
                deleteEntity()
            }

            // A failed local query becomes an empty list through getOrNull().orEmpty(), so it is
            // handled the same as a cache miss and falls through to the remote call.
            val getLocalDtnoDataResult = getLocalDtnoData(stockNumber = stockNumber)
            val localDataList = getLocalDtnoDataResult.getOrNull().orEmpty()
            if (localDataList.isNotEmpty()) {
                Result.success(localDataList)
            } else {
                // Reached on every cache miss, including right after deleteEntity cleared expired
                // rows.
                val getRemoteDtnoResult = getRemoteDtnoData(stockNumber = stockNumber)
                if (getRemoteDtnoResult.isFailure) {
                    // A failed Result always holds an exception, so the non-null assertion holds
                    // on this branch.
                    Result.failure(getRemoteDtnoResult.exceptionOrNull()!!)
                } else {
                    // Keeps the date order from getRemoteDtnoData, and every entity is stamped
                    // with the requested stock number.
                    val kLineSubInfoEntityList = getRemoteDtnoResult.getOrThrow().map {
                        it.toKLineSubInfoEntity(stockNumber = stockNumber)
                    }

                    // Rows are inserted before the expiry is advanced, and an exception from
                    // either step is thrown out of this method rather than wrapped in the Result.
                    insertData(kLineSubInfoEntityList = kLineSubInfoEntityList)
                    updateExpiredTime(
                        stockNumber = stockNumber,
                        stockInfoExpiredTimeEntity = stockInfoExpiredTimeEntity
                    )
                    Result.success(kLineSubInfoEntityList)
                }
            }
        }
    }

    /**
     * 判斷現在是否為過期時間
     *
     * @param oldExpiredTime 上一次快取到Local的過期時間
     * @return 是否已過期
     */
    private fun isDataExpired(oldExpiredTime: Long?): Boolean {
        // Null means nothing has been cached yet, so it is reported as expired.
        return if (oldExpiredTime == null) {
            true
        } else {
            // The comparison is strict: a current time equal to the stored expiry still counts as
            // fresh.
            val nowTime = Calendar.getInstance().getTaiwanTime()
            nowTime.timeInMillis > oldExpiredTime
        }
    }

    /**
     * 刪除過期資料
     */
    private suspend fun deleteEntity() {
        // The DAO call takes no stock number.
        withContext(dispatcherProvider.io()) {
            kLineSubInfoEntityDao.deleteEntity()
        }
    }

    /**
     * 取得 Local DB 內 dt/no 資料
     *
     * @param stockNumber 股票代號
     * @return [Result.success] 查詢成功，[Result.failure] 查詢失敗
     */
    private suspend fun getLocalDtnoData(stockNumber: String): Result<List<KLineSubInfoEntity>> {
        // runCatching turns a DAO exception into a failure, and getKLineSubInfo treats that
        // failure as a cache miss.
        return runCatching {
            withContext(dispatcherProvider.io()) {
                kLineSubInfoEntityDao.query(stockNumber = stockNumber)
            }
        }
    }

    /**
     * 取得 Remote API dt/no 資料
     *
     * @param stockNumber 股票代號
     * @return [Result.success] API request 成功，[Result.failure] API request 或解析失敗
     */
    private suspend fun getRemoteDtnoData(stockNumber: String): Result<List<KLineSubInfoData>> {
        // The stock number is interpolated into the fixed parameter string, and all other
        // arguments are sent as they stand.
        return withContext(dispatcherProvider.io()) {
            val getDtnoResult = realTimeAfterMarketWeb.getDtno(
                23659135L,
                "AssignID=$stockNumber;DTMode=0;DTRange=250;DTOrder=1;MajorTable=M002;MTPeriod=0;",
                "",
                "",
                0L
            )
            // A failed request skips parsing and passes its exception through unchanged.
            if (getDtnoResult.isSuccess) {
                runCatching {
                    // Any conversion or Gson parsing error inside this block becomes a failure
                    // instead of being thrown.
                    val json = getDtnoResult.getOrThrow().toJsonArrayString()
                    val list =
                        gson.fromJson<List<KLineSubInfoData>>(
                            json,
                            object : TypeToken<List<KLineSubInfoData>>() {}.type
                        )
                    // date is a nullable string, so the sort is lexicographic with nulls first:
                    // "10" sorts before "9", which matches numeric order only for values of equal
                    // length.
                    list.sortedBy { it.date }
                }
            } else {
                Result.failure(getDtnoResult.exceptionOrNull()!!)
            }
        }
    }

    /**
     * 新增資料至 Local DB
     *
     * @param kLineSubInfoEntityList 要新增的資料
     */
    private suspend fun insertData(kLineSubInfoEntityList: List<KLineSubInfoEntity>) {
        // Each entity is inserted separately, in list order, inside one switch to the io
        // dispatcher.
        withContext(dispatcherProvider.io()) {
            kLineSubInfoEntityList.forEach {
                kLineSubInfoEntityDao.insert(it)
            }
        }
    }

    /**
     * 更新快取過期時間
     *
     * @param stockNumber 股票號碼
     * @param stockInfoExpiredTimeEntity 之前的資料
     */
    private suspend fun updateExpiredTime(
        stockNumber: String,
        stockInfoExpiredTimeEntity: StockInfoExpiredTimeEntity?
    ) {
        // The Calendar returned for this strategy is reduced to epoch milliseconds, the value
        // isDataExpired later compares against.
        val nextExpiredTime =
            cacheTimeCalculator.getExpiredTime(CacheStrategy.OneHour(45L, TimeUnit.MINUTES))
                .timeInMillis
        // If a record exists, copy changes only the K-line expiry and keeps its other fields. If
        // none exists, a new record is built with just the stock number and this expiry.
        val replaceData = stockInfoExpiredTimeEntity?.copy(
            kLineSubInfoExpiredTime = nextExpiredTime
        ) ?: StockInfoExpiredTimeEntity(
            stockNumber = stockNumber,
            kLineSubInfoExpiredTime = nextExpiredTime
        )
        stockInfoExpiredTimeEntityDao.replace(replaceData)
    }

    /**
     * dt/no API 結果轉換到 Local DB Entity
     *
     * @param stockNumber 股票代號
     */
    private fun KLineSubInfoData.toKLineSubInfoEntity(stockNumber: String): KLineSubInfoEntity {
        // Each string field is parsed leniently. A missing or malformed date becomes 0L, while any
        // other unparsable field becomes null, so "12.5" for volume yields null because
        // toLongOrNull rejects decimals. borrowTicketSellRemainder and traderDifference are parsed
        // as Int, and the rest as Long or Double.
        return KLineSubInfoEntity(
            stockNumber = stockNumber,
            date = date?.toLongOrNull() ?: 0L,
            volume = volume?.toLongOrNull(),
            foreignHolderAmount = foreignHolderAmount?.toLongOrNull(),
            foreignHolderRatio = foreignHolderRatio?.toDoubleOrNull(),
            foreignOverTrade = foreignOverTrade?.toLongOrNull(),
            trustInventory = trustInventory?.toLongOrNull(),
            trustHolderRatio = trustHolderRatio?.toDoubleOrNull(),
            trustOverTrade = trustOverTrade?.toLongOrNull(),
            dealerHolderRatio = dealerHolderRatio?.toDoubleOrNull(),
            dealerInventory = dealerInventory?.toLongOrNull(),
            dealerOverTrade = dealerOverTrade?.toLongOrNull(),
            threeLegalPersonOverTradeTotalCount = threeLegalPersonOverTradeTotalCount?.toLongOrNull(),
            threeLegalPersonHolderRatio = threeLegalPersonHolderRatio?.toDoubleOrNull(),
            threeLegalPersonHolderTotalCount = threeLegalPersonHolderTotalCount?.toLongOrNull(),
            hedgingOfDealerOverTrade = hedgingOfDealerOverTrade?.toLongOrNull(),
            selfTradeOfDealerOverTrade = selfTradeOfDealerOverTrade?.toLongOrNull(),
            mainForceOverTrade = mainForceOverTrade?.toLongOrNull(),
            capitalRemainder = capitalRemainder?.toDoubleOrNull(),
            capitalIncreaseOrDecrease = capitalIncreaseOrDecrease?.toDoubleOrNull(),
            ticketRemainder = ticketRemainder?.toDoubleOrNull(),
            ticketIncreaseOrDecrease = ticketIncreaseOrDecrease?.toDoubleOrNull(),
            dayTradingVolume = dayTradingVolume?.toDoubleOrNull(),
            dayTradingRatio = dayTradingRatio?.toDoubleOrNull(),
            nineOfK = nineOfK?.toDoubleOrNull(),
            nineOfD = nineOfD?.toDoubleOrNull(),
            fiveOfRsi = fiveOfRsi?.toDoubleOrNull(),
            tenOfRsi = tenOfRsi?.toDoubleOrNull(),
            dif = dif?.toDoubleOrNull(),
            mACD = mACD?.toDoubleOrNull(),
            difMACD = difMACD?.toDoubleOrNull(),
            gain = gain?.toDoubleOrNull(),
            ticketCapitalRatio = ticketCapitalRatio?.toDoubleOrNull(),
            borrowTicketSellRemainder = borrowTicketSellRemainder?.toIntOrNull(),
            fiveDayMainForceOverTrade = fiveDayMainForceOverTrade?.toDoubleOrNull(),
            twentyDayMainForceOverTrade = twentyDayMainForceOverTrade?.toDoubleOrNull(),
            traderDifference = traderDifference?.toIntOrNull(),
            deviationRatioOfTwentyDay = deviationRatioOfTwentyDay?.toDoubleOrNull(),
            deviationRatioOfSixtyDay = deviationRatioOfSixtyDay?.toDoubleOrNull()
        )
    }
}
