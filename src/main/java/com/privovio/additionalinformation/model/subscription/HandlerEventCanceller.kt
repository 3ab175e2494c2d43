/*
 * An RxJava Action that tears down one real-time flow through the handler's delayOnCancel, keyed
 * by the configuration's kClass.
 */
package com.privovio.additionalinformation.model.subscription

import io.reactivex.functions.Action

private class HandlerEventCanceller(
    private val handler: OtherQuerySubscriptionHandler,
    private val configuration: SubscriptionConfiguration.RealTime,
    private val flowKey: EventFlowKey
) : Action {
    override fun run() {
        //取消通訊
        handler.delayOnCancel(configuration.kClass) {
            // The disposable and the flowKey entry are removed together, so the next subscriber
            // finds no disposable and starts a fresh merge.
            handler.removeDisposable(configuration.kClass)
            handler.handlerEventMap.remove(flowKey)
        }
    }
}
