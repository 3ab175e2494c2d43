/*
 * On subscription, clears any pending cancel job for the configuration's class. It then registers
 * a block with the handler that runs GetHandlerEventAfterSubscribe once channelEventProcessor has
 * subscribers.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import io.reactivex.functions.Consumer
import org.reactivestreams.Subscription

/**
 * 當 collect 訂閱時的動作
 */
internal class GetHandlerEventConsumer(
    internal val handler: OtherQueryCacheHandler,
    internal val configuration: SubscriptionConfiguration.Additional,
    internal val params: Array<out IHistoryParam>,
    internal val flowKey: EventFlowKey
) : Consumer<Subscription> {
    override fun accept(subscription: Subscription?) {
        // Uses the same class key that GetHandlerEventCancelAction passes to delayOnCancel, which
        // pairs cancel and resubscribe for one class.
        handler.removeAndCancelDelayJob(configuration.kClass)
        /**
         * 監聽 [handler.channelEventProcessor] 的 [has subscriber],用來執行對應的啟動動作
         */
        handler.doAfterHasSubscribers(
            arrayOf(handler.channelEventProcessor)
        ) {
            GetHandlerEventAfterSubscribe(
                handler = this
            ).invoke()
        }
    }
}
