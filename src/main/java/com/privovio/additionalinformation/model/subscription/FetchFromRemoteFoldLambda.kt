/*
 * Stores a list of history rows for one param in the local caches of a TargetSubscriptionHandler.
 * Unless the cache strategy is Non, it computes an expiry time on the handler's operator
 * dispatcher, then saves a strategy record and the rows under one suffix with that expiry.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.util.CalendarUtil
import kotlinx.coroutines.withContext

internal class FetchFromRemoteFoldLambda(
    private val handler: TargetSubscriptionHandler,
    private val configuration: SubscriptionConfiguration.RealTime,
    private val param: String,
    private val historyDataList: List<List<String>>
) {
    suspend fun run() {
        if (configuration.cacheStrategy == CacheStrategy.Non) {
            return
        }
        val calendar = withContext(handler.operatorDispatcher) {
            handler.cacheTimeCalculator.getExpiredTime(
                nowTime = CalendarUtil.getTaiwanTime(),
                cacheStrategy = configuration.cacheStrategy
            )
        }
        val suffix = handler.getSuffix(configuration, param)
        // Both saves use the same suffix and Calendar, so the strategy record and the cached rows
        // share one expiry.
        handler.saveToLocalStrategy(
            calendar = calendar,
            suffix = suffix,
            kclass = configuration.kClass,
            version = configuration.version
        )
        handler.saveToAdditionCache(
            dataList = historyDataList,
            suffix = suffix,
            kClass = configuration.kClass,
            expiredTime = calendar.timeInMillis,
            version = configuration.version
        )
    }
}
