/*
 * Runs as an RxJava Action when a subscribed history event flow is cancelled, and hands the
 * handler a cleanup for the configured kClass.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam

import io.reactivex.functions.Action

/**
 * 當訂閱的事件 flow 被 cancel 時需要進行之行為
 *
 * @property handler
 * @property configuration
 * @property params
 * @property flowKey
 */
internal class HandlerEventAction(
    private val handler: HistoryCacheHandler,
    private val configuration: SubscriptionConfiguration.Additional.History,
    private val params: Array<out IHistoryParam>,
    private val flowKey: EventFlowKey
) : Action {
    override fun run() {
        // The cleanup is given to delayOnCancel instead of running at once. The disposable, the
        // flowKey entry and the receive-api entry are dropped only when the handler runs it.
        handler.delayOnCancel(configuration.kClass) {
            handler.removeDisposable(configuration.kClass)
            handler.handlerEventMap.remove(flowKey)
            handler.receiveApiMap.remove(ReceiveApiKey(configuration.kClass))
        }
    }
}
