/*
 * Serves a stock's securities lending rate history from a Room cache and falls back to a remote
 * dtno request when the cache is empty. getSecuritiesLendingEntity reads the stock's stored expiry
 * time and, if it is missing or past, clears expired rows before querying cached rows for the key.
 * On a miss it fetches remote data on the io dispatcher, parses it with Gson into entities,
 * inserts them and writes a new expiry time. A failed fetch or parse is returned as a failure
 * without touching the cache or the expiry record.
 */
package com.privovio.productionline.template.model.repository.stockinfo.securitieslending

import com.privovio.backend2.base.extension.toJsonArrayString
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.dtnodata.securitieslending.SecuritiesLendingHistory
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.expiredtime.StockInfoExpiredTimeEntity
import com.privovio.productionline.template.model.room.expiredtime.StockInfoExpiredTimeEntityDao
import com.privovio.productionline.template.model.room.securitieslending.SecuritiesLendingHistoryEntity
import com.privovio.productionline.template.model.room.securitieslending.SecuritiesLendingHistoryEntityDao
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

/**
 * 給券利率
 */
class SecuritiesLendingRepositoryImpl(
    private val gson: Gson,
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val entityDatabase: SecuritiesLendingHistoryEntityDao,
    private val stockInfoExpiredTimeEntityDao: StockInfoExpiredTimeEntityDao,
    private val cacheTimeCalculator: CacheTimeCalculator
) : SecuritiesLendingRepository {

    companion object {
        // 給券利率 dtno
        const val SECURITIES_LENDING_DTNO_NUMBER = 20246279L

        // 給券利率 dtno parameter
        const val SECURITIES_LENDING_DTNO_PARAMETER_STRING =
            "DTMode=0;DTRange=60;DTOrder=1;MajorTable=M004;MTPeriod=0;"
    }

    /**
     * Puts the stock key in front of the fixed parameters, so key "2330" gives
     * "AssignID=2330;DTMode=0;DTRange=60;...".
     */
    private fun dtnoParameterString(commKey: String): String = "AssignID=${commKey};" + SECURITIES_LENDING_DTNO_PARAMETER_STRING

    /**
     * 取得給券利率
     */
    override suspend fun getSecuritiesLendingEntity(commKey: String): Result<List<SecuritiesLendingHistoryEntity>> {
        // The flow runs on the compute dispatcher, and only the delete, insert and network call
        // switch to io. The expiry lookup, queryAll and replace are called directly in this
        // context.
        return withContext(dispatcher.compute()) {
            val oldExpiredTime: StockInfoExpiredTimeEntity? = stockInfoExpiredTimeEntityDao.findByStockNumber(
                commKey
            )
            val securitiesExpiredTime =
                oldExpiredTime?.securitiesLendingExpiredTime
            // A missing expiry record or a null field counts as expired, so a first request always
            // triggers the delete.
            val shouldRequestNewData = securitiesExpiredTime.isDataExpired()

            //資料已過期，將舊快取資料刪除
            if (shouldRequestNewData) {
                //delete
                deleteEntity()
            }

            // The query runs after the delete, so which old rows remain depends on what
            // deleteExpired removes. Any non-empty result is returned with no remote call and no
            // expiry update.
            val cachedResult: List<SecuritiesLendingHistoryEntity> = entityDatabase.queryAll(commKey)
            if (cachedResult.isNotEmpty()) {
                return@withContext Result.success(cachedResult)
            }

            //沒有快取，取得即時資料
            val realTimeResult = getRealTimeDtnoData(commKey)
            val entityResult = realTimeResult.toSecuritiesLendingHistoryEntity(commKey)
            // A fetch or parse failure returns before the insert and the expiry update, so the
            // next call tries the remote source again.
            if(entityResult.isFailure){
                return@withContext entityResult
            }

            val entity = entityResult.getOrThrow()
            //update db
            insertEntity(entity)

            //update expired time
            updateExpiredTime(
                commKey,
                oldExpiredTime
            )
            // Returns the parsed list even when it is empty. An empty list inserts nothing but
            // still gets a new expiry time.
            return@withContext entityResult
        }
    }

    private suspend fun getRealTimeDtnoData(commKey: String): Result<DtnoData> {
        // Only the network call runs on io. Parsing switches back to compute.
        return withContext(dispatcher.io()) {
            realTimeAfterMarketWeb.getDtno(
                dtNo = SECURITIES_LENDING_DTNO_NUMBER,
                mPara = dtnoParameterString(commKey),
                "",
                "",
                0
            )
        }
    }


    /**
     * On success the data is turned into a JSON array string and parsed by Gson into
     * SecuritiesLendingHistory items, each mapped to an entity tagged with commKey. Anything
     * thrown while parsing becomes a failure, and a failed fetch passes its own exception through.
     */
    private suspend fun Result<DtnoData>.toSecuritiesLendingHistoryEntity(commKey: String): Result<List<SecuritiesLendingHistoryEntity>> {
        return withContext(dispatcher.compute()) {
            if (isSuccess){
                try {
                    val data = getOrThrow()
                    val securitiesLendingHistory: List<SecuritiesLendingHistory> =
                        gson.fromJson(data.toJsonArrayString(), object : TypeToken<List<SecuritiesLendingHistory?>?>() {}.type)
                    Result.success(securitiesLendingHistory.map { it.toSecuritiesLendingHistoryEntity(commKey) })
                }catch (exception: Throwable){
                    Result.failure(exception)
                }
            } else {
                // A failed Result always holds an exception, so the non-null assertion holds on
                // this branch.
                Result.failure(exceptionOrNull()!!)
            }
        }
    }

    private suspend fun deleteEntity() {
        withContext(dispatcher.io()) {
            entityDatabase.deleteExpired()
        }
    }

    private suspend fun insertEntity(entity: List<SecuritiesLendingHistoryEntity>) {
        withContext(dispatcher.io()) {
            if (entity.isNotEmpty()) {
                // Spreads the list into the vararg insert. An empty list skips the DAO call
                // entirely.
                entityDatabase.insert(*entity.toTypedArray())
            }
        }
    }

    /**
     * Compares the current time from getTaiwanTime, in millis, against the stored expiry millis.
     * Only a strictly later time counts as expired, so an equal time is still fresh.
     */
    private fun Long?.isDataExpired(): Boolean {
        return if (this != null) {
            val calendar: Calendar = Calendar.getInstance().getTaiwanTime()
            calendar.timeInMillis > this
        } else {
            true
        }
    }

    private suspend fun updateExpiredTime(
        stockNumber: String,
        stockInfoExpiredTimeEntity: StockInfoExpiredTimeEntity?
    ) {
        // The expiry time comes from the calculator with a OneHour(45, MINUTES) strategy. The
        // exact instant depends on how that calculator resolves it.
        val securitiesLendingExpiredTime = cacheTimeCalculator.getExpiredTime(
            cacheStrategy = CacheStrategy.OneHour(45, TimeUnit.MINUTES)
        ).timeInMillis

        // Copying keeps the record's other expiry fields and changes only the lending one. With no
        // record, a new one is built that sets just this stock's lending expiry.
        val newEntity = if (stockInfoExpiredTimeEntity != null) {
            stockInfoExpiredTimeEntity.copy(
                securitiesLendingExpiredTime = securitiesLendingExpiredTime
            )
        } else {
            StockInfoExpiredTimeEntity(
                stockNumber = stockNumber,
                securitiesLendingExpiredTime = securitiesLendingExpiredTime
            )
        }

        stockInfoExpiredTimeEntityDao.replace(newEntity)
    }
}
