/*
 * Pulls history for one parameter from the web layer and publishes the outcome on
 * historyEventProcessor. On success the list is saved under the parameter's suffix, the receive
 * cache mark is set, and an Addition history event carrying the list is emitted. On failure an
 * Error event for the configuration's class is emitted instead.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.ext.asRequestSteps
import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.Recover
import com.privovio.additionalinformation.model.vo.ChannelEvent
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * 從指定 API 拉取歷史訊息
 */
internal suspend fun OtherQueryCacheHandler.fetchAdditionOtherQuery(
    configuration: SubscriptionConfiguration.Additional,
    param: IHistoryParam,
) {
    // If the recover is of any other type, the function returns without a request or an event.
    val recover: Recover.OtherQuery = configuration.recover as? Recover.OtherQuery ?: return

    val paramString = param.getParam(Api.OtherQuery.Normal)
    // The parameter supplies both the query string for the normal OtherQuery API and its
    // processing steps, which become the request features.
    val processingSteps = param.processingSteps.asRequestSteps()
    webImpl
        .getOtherQuery(
            requestType = recover.requestType,
            responseType = recover.responseType,
            indices = recover.columns,
            params = paramString,
            features = processingSteps
        )
        .onSuccess { list ->
            withContext(ioDispatcher + NonCancellable) {
                // Saving runs on the IO dispatcher under NonCancellable, so cancelling the caller
                // does not stop the write partway, and the event below is sent only after the save
                // completes.
                saveHistory(configuration, getSuffix(configuration, param), list)
            }
            setReceiveApiOrDBCache(configuration, param)
            historyEventProcessor.onNext(
                ChannelEvent.Message.History.Addition(
                    kClass = configuration.kClass,
                    param = param,
                    dataCollection = list
                )
            )
        }
        .onFailure {
            historyEventProcessor.onNext(
                ChannelEvent.Error(
                    kClass = configuration.kClass,
                    throwable = it
                )
            )
        }
}
