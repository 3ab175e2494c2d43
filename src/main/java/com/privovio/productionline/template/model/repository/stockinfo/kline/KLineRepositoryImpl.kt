/*
 * Serves a stock's legal-person trade history from a Room cache and falls back to a remote dtno
 * request when nothing is cached. Inside one mutex on the compute dispatcher, it reads the stock's
 * expiry record, clears expired rows, and then queries cached rows by commKey. Only if that query
 * is empty does it call getDtno, parse the result with Gson into LegalPersonTradeHistory objects
 * and map each one to an entity. A non-empty result is inserted and the expiry record is
 * rewritten, while failures and empty results are returned without changing the cache.
 */
package com.privovio.productionline.template.model.repository.stockinfo.kline

import com.privovio.backend2.base.extension.toJsonArrayString
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.dtnodata.legalperson.LegalPersonTradeHistory
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.expiredtime.StockInfoExpiredTimeEntity
import com.privovio.productionline.template.model.room.expiredtime.StockInfoExpiredTimeEntityDao
import com.privovio.productionline.template.model.room.legalperson.LegalPersonHistoryEntity
import com.privovio.productionline.template.model.room.legalperson.LegalPersonTradeHistoryEntityDao
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Calendar
import java.util.concurrent.TimeUnit

class KLineRepositoryImpl(
    private val gson: Gson,
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val cacheTimeCalculator: CacheTimeCalculator,
    private val entityDatabase: LegalPersonTradeHistoryEntityDao,
    private val stockInfoExpiredTimeEntityDao: StockInfoExpiredTimeEntityDao
) : KLineRepository {

    /**
     * Covers the whole check, fetch and store sequence, so a second caller on this instance waits
     * until the first finishes and can then find the rows it stored.
     */
    private val mutex = Mutex()

    override suspend fun getStockLegalPersonTradeHistory(commKey: String): Result<List<LegalPersonHistoryEntity>> {
        return withContext(dispatcher.compute()) {
            mutex.withLock {
                val stockInfoExpiredTimeEntity = stockInfoExpiredTimeEntityDao.findByStockNumber(stockNumber = commKey)
                val isExpired = isDataExpired(oldExpiredTime = stockInfoExpiredTimeEntity?.legalPersonDtnoExpiredTime)
                // deleteExpired takes no commKey, so which rows it removes is decided by the DAO
                // query, not limited to this stock.
                if (isExpired) {//資料已過期
                    //移除過期資料
                    entityDatabase.deleteExpired()
                }

                //從 db 取的資料
                val legalPersonHistoryEntityList = entityDatabase.queryAll(commKey)
                //有快取資料的話
                if (legalPersonHistoryEntityList.isNotEmpty()) {
                    // A cache hit skips the network and leaves the expiry record unchanged.
                    return@withContext Result.success(legalPersonHistoryEntityList)
                }
                val getDtnoResult = realTimeAfterMarketWeb.getDtno(
                    dtNo = 26642735L,
                    mPara = "AssignID=$commKey;DTMode=0;DTRange=250;DTOrder=1;MajorTable=M002;MTPeriod=0;",
                    m2Para = "",
                    m3Para = "",
                    binaryPacketIndex = 0L
                )

                // mapCatching turns a Gson parse error or a mapping exception into a failed Result
                // instead of throwing.
                val transformResult = getDtnoResult.mapCatching { dataDtnoInfos ->
                    val stockLegalPersonTradeHistory: List<LegalPersonTradeHistory> = gson.fromJson(
                        dataDtnoInfos.toJsonArrayString(),
                        object : TypeToken<List<LegalPersonTradeHistory>>() {}.type
                    )

                    return@mapCatching stockLegalPersonTradeHistory.map { legalPersonTradeHistory ->
                        legalPersonTradeHistory.toLegalPersonTradeHistoryEntity(commKey)
                    }
                }

                // A failure from getDtno or from the mapping is returned as is, with nothing
                // stored and no new expiry, so the next call tries the network again.
                val legalPersonHistoryEntities = transformResult.getOrNull() ?: return@withContext transformResult
                // An empty list is a success, but it is not cached and sets no expiry, so each
                // later call fetches again.
                if (legalPersonHistoryEntities.isEmpty()) {
                    return@withContext transformResult
                }

                //儲存到 db
                entityDatabase.insert(*legalPersonHistoryEntities.toTypedArray())

                //更新 commKey 的過期時間
                updateExpiredTime(
                    stockNumber = commKey,
                    stockInfoExpiredTimeEntity = stockInfoExpiredTimeEntity
                )

                // The expiry is written only after the insert succeeds.
                transformResult
            }
        }
    }

    /**
     * 檢查db資料是否過期
     *
     * @return true 過期
     */
    private fun isDataExpired(oldExpiredTime: Long?): Boolean {
        // A stock with no expiry record counts as expired, which triggers deleteExpired before the
        // query.
        if (oldExpiredTime == null) {
            return true
        }
        // Strictly greater: with a stored 1,000 ms and now at 1,001 ms the data is expired, but at
        // exactly 1,000 ms it is still valid.
        val now = Calendar.getInstance().getTaiwanTime()
        return now.timeInMillis > oldExpiredTime
    }

    /**
     * 更新過期時間
     */
    private suspend fun updateExpiredTime(
        stockNumber: String,
        stockInfoExpiredTimeEntity: StockInfoExpiredTimeEntity?
    ) {

        val newExpiredTime = cacheTimeCalculator.getExpiredTime(cacheStrategy = CacheStrategy.OneHour(45, TimeUnit.MINUTES)).timeInMillis

        // copy keeps the existing record's other fields, while a new record sets only the stock
        // number and this expiry.
        val newStockInfoExpiredTimeEntity = stockInfoExpiredTimeEntity?.copy(legalPersonDtnoExpiredTime = newExpiredTime)
            ?: StockInfoExpiredTimeEntity(
                stockNumber = stockNumber,
                legalPersonDtnoExpiredTime = newExpiredTime
            )

        stockInfoExpiredTimeEntityDao.replace(newStockInfoExpiredTimeEntity)
    }
}
