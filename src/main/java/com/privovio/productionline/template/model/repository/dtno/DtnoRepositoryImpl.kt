/*
 * Serves DTNO data through a local cache held in a DAO, falling back to the remote
 * realTimeAfterMarketWeb service. Each call first purges expired rows, then tries the cache, and
 * only on a miss fetches remotely and writes the result back with a computed expiry time. The
 * outer work runs on the compute dispatcher, and each database or network step switches to the io
 * dispatcher.
 */
package com.privovio.productionline.template.model.repository.dtno

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.repository.dtno.data.TemplateDtnoData
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.dtno.DtnoEntity
import com.privovio.productionline.template.model.room.dtno.DtnoEntityDao
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * DTNO資料來源
 */
class DtnoRepositoryImpl(
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider(),
    private val dtnoEntityDao: DtnoEntityDao,
    private val cacheTimeCalculator: CacheTimeCalculator,
    private val gson: Gson
) : DtnoRepository {

    /**
     * The order matters: expired rows are deleted before the lookup, so a stale entry is never
     * returned. A cache hit is wrapped as success, and a miss (null) goes remote, whose failure
     * Result is passed through unchanged.
     */
    override suspend fun getDtnoData(dtnoNum: Long): Result<TemplateDtnoData> {
        return withContext(dispatcherProvider.compute()) {
            //刪除過期資料
            deleteExpiredData()

            //抓取本機資料
            getLocalDtnoData(dtnoNum)?.run {
                Result.success(this)
            } ?: run {

                //抓取遠端資料
                getRemoteDtnoData(dtnoNum)
            }
        }
    }

    /**
     * 刪除過期資料
     */
    private suspend fun deleteExpiredData() {
        withContext(dispatcherProvider.io()) {
            // This millisecond value is compared by deleteExpired against the expiredTime that
            // insertDtnoData stores, which is also taken from a Calendar in milliseconds.
            val nowTime = Calendar.getInstance().getTaiwanTime().timeInMillis

            dtnoEntityDao.deleteExpired(
                nowTime = nowTime
            )
        }
    }

    /**
     * 抓本機的DTNO資料
     * @param dtnoNum DTNO編號
     */
    private suspend fun getLocalDtnoData(dtnoNum: Long): TemplateDtnoData? {
        return withContext(dispatcherProvider.io()) {
            // Only the first row of the query is used, and any others are ignored. An empty result
            // yields null, which makes getDtnoData go remote.
            dtnoEntityDao.query(dtnoNum).firstOrNull()?.run {

                //有資料, 回傳
                toTemplateDtnoData(
                    gson = gson
                )
            } // 沒有資料, return null
        }
    }

    /**
     * 抓遠端的DTNO資料
     * @param dtnoNum DTNO編號
     */
    private suspend fun getRemoteDtnoData(dtnoNum: Long): Result<TemplateDtnoData>  {
        return withContext(dispatcherProvider.io()) {
            // Apart from dtnoNum, every request uses the same fixed mode strings, empty extra
            // parameters and packet index 0.
            val response = realTimeAfterMarketWeb.getDtno(
                dtNo = dtnoNum,
                mPara = "SPMode=0;DTMode=0;",
                m2Para = "",
                m3Para = "",
                binaryPacketIndex = 0
            )

            // On success the data is cached before it is returned, so later calls within the
            // expiry are served locally. On failure nothing is cached, and the error is returned
            // as a failure Result.
            response.fold(
                onSuccess = {
                    val data = TemplateDtnoData(
                        title = it.title,
                        data = it.data
                    )
                    //寫入快取
                    insertDtnoData(
                        dtnoNum = dtnoNum,
                        templateDtnoData = data
                    )

                    //回傳結果
                    Result.success(data)
                },
                onFailure = {
                    Result.failure(it)
                }
            )
        }
    }

    private suspend fun insertDtnoData(dtnoNum: Long, templateDtnoData: TemplateDtnoData) {
        withContext(dispatcherProvider.io()) {

            // The expiry is computed at insert time with the OneHour strategy and a revise time of
            // 45 minutes. The stored JSON string is what toTemplateDtnoData reads back on a cache
            // hit.
            val dtnoEntity = DtnoEntity(
                dtnoNumber = dtnoNum,
                expiredTime = cacheTimeCalculator.getExpiredTime(
                    cacheStrategy = CacheStrategy.OneHour(
                        reviseTime = 45,
                        timeUnit = TimeUnit.MINUTES
                    )
                ).timeInMillis,
                dtnoJsonString = templateDtnoData.toJsonString()
            )

            dtnoEntityDao.insert(
                dtnoEntity = dtnoEntity
            )
        }
    }
}
