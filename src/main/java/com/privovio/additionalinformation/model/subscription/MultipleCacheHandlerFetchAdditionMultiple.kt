/*
 * Fetches history for one param from the Multiple Api and turns the result into channel events: a
 * failure becomes an Error event, while a success is written to the cache, recorded as received
 * and emitted as an Addition.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.ext.asRequestSteps
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.Recover
import com.privovio.additionalinformation.model.vo.ChannelEvent

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * 向 Api 取得歷史資料並丟入 [ChannelEvent.Message.History.Addition]
 * @param configuration 訂閱條件
 * @param param 需要取得的param名稱
 */
internal suspend fun MultipleCacheHandler.getResponse(
    configuration: SubscriptionConfiguration.Additional,
    param: IHistoryParam
) {
    // Only Recover.Multiple configurations are fetched here; any other recover type returns with
    // no request and no event.
    val recover = configuration.recover as? Recover.Multiple ?: return
    // Column names and the key path come from the recover settings, and the param is sent as its
    // Api.Multiple value.
    webImpl.getMultiple(
        dataType = configuration.dataType,
        columns = recover.columns,
        keyNamePath = recover.keyNamePath,
        param = param.getParam(Api.Multiple),
        steps = param.processingSteps.asRequestSteps()
    ).onFailure {
        // On failure nothing is cached and no receive source is recorded.
        historyEventProcessor.onNext(
            ChannelEvent.Error(
                kClass = configuration.kClass,
                throwable = it
            )
        )
    }.onSuccess { responses ->
        // 將回來的資料寫入快取，不受取消影響
        withContext(ioDispatcher + NonCancellable) {
            // Saves under the suffix from getSuffix, the same one getLocalCache reads with, and
            // finishes before the Addition is emitted.
            saveHistory(configuration, getSuffix(configuration, param), responses)
        }
        // 需紀錄是否從Api還是DB收到資料
        setReceiveApiOrDBCache(
            configuration = configuration,
            param = param
        )
        // 送出作為 History 回補的動作
        historyEventProcessor.onNext(
            ChannelEvent.Message.History.Addition(
                kClass = configuration.kClass,
                param = param,
                dataCollection = responses
            )
        )
    }
}
