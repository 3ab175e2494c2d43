package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent

import java.util.Calendar

import kotlinx.coroutines.withContext

/**
 * 取得 Room 中的資料並丟入 [ChannelEvent.Message.History.Addition]
 * @param configuration 訂閱條件
 * @param param 需要取得的param名稱
 * @param nowTime 判斷資料是否存在的時間, HistoryParam有提供可以調整這個時間
 */
internal suspend fun MultipleCacheHandler.getLocalCache(
    configuration: SubscriptionConfiguration.Additional,
    param: IHistoryParam,
    nowTime: Calendar
) {
    val suffix = getSuffix(configuration = configuration, param = param)
    // The save type is built from the class plus a suffix derived from the param, so params with
    // different suffixes are read separately.
    val additions = additionDao.getAll(
        getSaveType(kClass = configuration.kClass, suffix = suffix),
        nowTime.timeInMillis,
        configuration.version
    )

    // An empty query result still emits an Addition event, with an empty response.
    val response = withContext(operatorDispatcher) {
        fetchFromLocalOutputData(additions)
    }

    // 需紀錄是否從Api還是DB收到資料
    setReceiveApiOrDBCache(
        configuration = configuration,
        param = param
    )

    // 將DB轉為 Addition
    historyEventProcessor.onNext(
        ChannelEvent.Message.History.Addition(
            kClass = configuration.kClass,
            param = param,
            dataCollection = response
        )
    )
}
