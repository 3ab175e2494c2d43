/*
 * Fetches other-query data for one configuration and param from the web layer and publishes the
 * outcome on historyEventProcessor. A failure is sent as ChannelEvent.Error and stops there. A
 * success may first be cached with an expiry time and a suffix id, then it is sent as
 * History.RealTime.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.util.CalendarUtil
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class RemoteOtherQueryFetcher(
    private val handler: OtherQuerySubscriptionHandler,
    private val configuration: SubscriptionConfiguration.RealTime.OtherQuery,
    private val param: String
) {

    suspend operator fun invoke() {
        val result = handler.webImpl.getOtherQuery(
            configuration.requestType,
            configuration.responseType,
            configuration.subscribeChannel.columnNames,
            param,
            listOf()
        )
        // A failure is reported on the history processor instead of being thrown, so nothing below
        // runs.
        result.exceptionOrNull()?.also { exception ->
            handler.historyEventProcessor.onNext(
                ChannelEvent.Error(
                    configuration.kClass,
                    exception
                )
            )
            return
        }

        val serverResult = result.getOrThrow()
        //存入DB
        val historyDataList = withContext(handler.ioDispatcher + NonCancellable) {
            // The block runs with NonCancellable, so once the saves start they finish even if the
            // caller is cancelled. With CacheStrategy.Non the server result is returned unsaved.
            if (configuration.cacheStrategy == CacheStrategy.Non) {
                //不用存入
                return@withContext serverResult
            }
            //計算ID有效時間
            val expiredTime = withContext(handler.operatorDispatcher) {
                // The expiry comes from the current Taiwan time and the cache strategy.
                handler.cacheTimeCalculator.getExpiredTime(
                    nowTime = CalendarUtil.getTaiwanTime(),
                    cacheStrategy = configuration.cacheStrategy
                )
            }
            // One suffix keys both the strategy entry and the cached rows.
            val id: String = handler.getSuffix(configuration, param)

            //儲存ID
            handler.saveToLocalStrategy(
                calendar = expiredTime,
                suffix = id,
                kclass = configuration.kClass,
                version = configuration.version
            )
            //儲存資料
            handler.saveToAdditionCache(
                dataList = serverResult,
                suffix = id,
                kClass = configuration.kClass,
                expiredTime = expiredTime.timeInMillis,
                version = configuration.version
            )
            serverResult
        }
        // Subscribers get the same server list whether or not it was cached.
        handler.historyEventProcessor.onNext(
            ChannelEvent.Message.History.RealTime(
                configuration.kClass,
                historyDataList
            )
        )
    }
}
