/*
 * Serves main-force history rows for one stock key from a local Room cache. When the cache is
 * empty or its recorded expiry has passed, it refills the cache from a remote dtno query.
 * getMainForceHistoryEntity drives the flow: it reads the stock's expiry record and calls
 * deleteExpired if that record is expired. It then returns any cached rows, and otherwise fetches,
 * parses, stores and stamps a new expiry. Parsing runs on the compute dispatcher, while database
 * and network work run on the io dispatcher. A failed request or parse comes back as a failed
 * Result and leaves both the cache and the expiry record untouched.
 */
package com.privovio.productionline.template.model.repository.mainforce

import com.privovio.backend2.base.extension.toJsonArrayString
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.dtnodata.mainforce.MainForceHistory
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.expiredtime.StockInfoExpiredTimeEntity
import com.privovio.productionline.template.model.room.expiredtime.StockInfoExpiredTimeEntityDao
import com.privovio.productionline.template.model.room.mainforce.MainForceHistoryEntity
import com.privovio.productionline.template.model.room.mainforce.MainForceHistoryEntityDao
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

class MainForceRepositoryImpl(
    private val gson: Gson,
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val entityDatabase: MainForceHistoryEntityDao,
    private val stockInfoExpiredTimeEntityDao: StockInfoExpiredTimeEntityDao,
    private val cacheTimeCalculator: CacheTimeCalculator
) : MainForceRepository {

    companion object {
        /**
         * 主力進出明細 的dtno id
         */
        const val MAIN_FORCE_DTNO_NUMBER = 20240178L
        /**
         * Fixed query settings appended after the per-stock AssignID entry; every entry ends with
         * a semicolon, so the pieces join by plain concatenation.
         */
        const val MAIN_FORCE_DTNO_PARAMETER_STRING = "DTMode=0;DTRange=60;DTOrder=1;MajorTable=M668;MTPeriod=0;"
    }

    override suspend fun getMainForceHistoryEntity(commKey: String): Result<List<MainForceHistoryEntity>> {
        return withContext(dispatcher.io()) {
            //entity 過期時, entity快取要被清空
            val stockInfoExpiredTime = stockInfoExpiredTimeEntityDao.findByStockNumber(commKey)
            // A missing expiry record gives null here, which isDataExpired treats as expired.
            val mainForceExpiredTime = stockInfoExpiredTime?.mainForceExpiredTime
            val isExpired = isDataExpired(oldExpiredTime = mainForceExpiredTime)
            if(isExpired){
                // No commKey is passed, so which rows go is decided entirely by the DAO query.
                deleteEntity()
            }

            // Any rows still stored for this key after the delete step are returned as they are,
            // without a network call.
            val cacheEntity = entityDatabase.queryAll(commKey = commKey)
            if(cacheEntity.isNotEmpty()){
                return@withContext Result.success(cacheEntity)
            }

            //call api and convert to entity.
            val mainForceHistoryDtnoResult = getRealTimeDtnoData(commKey = commKey)
            val entityResult = toMainForceHistoryEntity(
                dtnoResult = mainForceHistoryDtnoResult,
                commKey = commKey
            )
            // Returning early skips both the insert and the expiry update, so the next call tries
            // the request again.
            if(entityResult.isFailure) {
                return@withContext entityResult
            }

            //insert entity into database
            entityResult.getOrThrow()
                .apply {
                    // Inside apply, this is the parsed list. The expiry record read at the start
                    // is passed on, so its other fields survive the copy.
                    insertEntity(entity = this)
                    //update record entity expired time.
                    updateExpiredTime(
                        stockNumber = commKey,
                        stockInfoExpiredTimeEntity =stockInfoExpiredTime
                    )
                }
            entityResult
        }
    }

    // 拼接主力進出明細的dtno參數
    private fun dtnoParameterString(commKey: String): String {
        // For example, commKey "2330" gives
        // "AssignID=2330;DTMode=0;DTRange=60;DTOrder=1;MajorTable=M668;MTPeriod=0;".
        return "AssignID=${commKey};" + MAIN_FORCE_DTNO_PARAMETER_STRING
    }

    /**
     * [oldExpiredTime] is null return true.
     * if the [oldExpiredTime] < current time, return true
     */
    private fun isDataExpired(oldExpiredTime: Long?): Boolean {
        return if(oldExpiredTime != null) {
            val localTime = Calendar.getInstance()
            val currentTime = localTime.getTaiwanTime()
            // The data counts as expired only once the current time is strictly later; equal
            // millis still count as fresh.
            currentTime.timeInMillis > oldExpiredTime
        } else {
            true
        }
    }

    internal suspend fun getRealTimeDtnoData(commKey: String): Result<DtnoData> {
        return withContext(dispatcher.io()) {
            // The Result from getDtno is returned unchanged for toMainForceHistoryEntity to
            // inspect.
            realTimeAfterMarketWeb.getDtno(
                MAIN_FORCE_DTNO_NUMBER,
                dtnoParameterString(commKey = commKey),
                "",
                "",
                0L
            )
        }
    }

    internal suspend fun toMainForceHistoryEntity(
        dtnoResult: Result<DtnoData>,
        commKey: String,
    ): Result<List<MainForceHistoryEntity>> {
        return withContext(dispatcher.compute()) {
            if (dtnoResult.isFailure) {
                // The request's own exception is passed through, so callers see the network error
                // rather than a parse error.
                return@withContext Result.failure(dtnoResult.exceptionOrNull()!!)
            }

            return@withContext try {

                val dtnoData = dtnoResult.getOrThrow()
                val mainForceHistoryList: List<MainForceHistory> = gson.fromJson(
                    dtnoData.toJsonArrayString(),
                    object : TypeToken<List<MainForceHistory>>() {}.type
                )
                val mainForceHistoryEntityList = mainForceHistoryList.map {
                    // Every row is tagged with the requested commKey as its commId.
                    it.toMainForceHistoryEntity(commId = commKey)
                }
                Result.success(mainForceHistoryEntityList)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
    }

    internal suspend fun deleteEntity(){
        withContext(dispatcher.io()){
            entityDatabase.deleteExpired()
        }
    }

    internal suspend fun insertEntity(entity: List<MainForceHistoryEntity>) {
        return withContext(dispatcher.io()) {
            // An empty list skips the DAO call; the spread passes the list to insert as its vararg
            // array.
            if(entity.isNotEmpty()){
                entityDatabase.insert(*entity.toTypedArray())
            }
        }
    }

    internal suspend fun updateExpiredTime(
        stockNumber: String,
        stockInfoExpiredTimeEntity: StockInfoExpiredTimeEntity?
    ){
        // The calculator's OneHour strategy, given a revise time of 45 minutes, produces a
        // Calendar that is stored as epoch millis.
        val expiredTime = cacheTimeCalculator.getExpiredTime(cacheStrategy = CacheStrategy.OneHour(reviseTime = 45, timeUnit = TimeUnit.MINUTES))
        // copy keeps every other field of an existing record; with no record, a new one is built
        // from the stock number.
        val entity = stockInfoExpiredTimeEntity?.copy(
            mainForceExpiredTime = expiredTime.timeInMillis
        ) ?: StockInfoExpiredTimeEntity (
            stockNumber = stockNumber,
            mainForceExpiredTime = expiredTime.timeInMillis
        )
        // replace writes the record back, so the next call's isDataExpired check reads the new
        // time.
        stockInfoExpiredTimeEntityDao.replace(entity)
    }
}
