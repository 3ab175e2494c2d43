/*
 * Serves history for one parameter from the local database instead of the network. The save type
 * comes from the class and the parameter's suffix. Rows are read for the current time and
 * configured version and converted on the operator dispatcher. The receive cache mark is then set,
 * and the same Addition event as the remote path is emitted.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * 取得本地資料快取後的回傳
 */
internal suspend fun OtherQueryCacheHandler.fetchLocalCacheOtherQuery(
    configuration: SubscriptionConfiguration.Additional,
    param: IHistoryParam,
    nowTime: Calendar
) {
    val subscribeValue = getSuffix(configuration, param)
    val saveType = getSaveType(configuration.kClass, subscribeValue)
    val content = additionDao.getAll(
        saveType = saveType,
        nowTime = nowTime.timeInMillis,
        version = configuration.version
    )
    val pureData = withContext(operatorDispatcher) {
        fetchFromLocalOutputData(content)
    }
    setReceiveApiOrDBCache(configuration, param)
    historyEventProcessor.onNext(
        ChannelEvent.Message.History.Addition(
            kClass = configuration.kClass,
            param = param,
            dataCollection = pureData
        )
    )
}
