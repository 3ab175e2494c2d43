/*
 * Reacts to a new subscription by cancelling any pending delayed cancel for the kClass, then, once
 * the channel event processor has subscribers, subscribing the configuration and running setup in
 * order: data manager, refresh, history fetch.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam

import io.reactivex.functions.Consumer

import org.reactivestreams.Subscription

internal class MultipleCacheHandlerHandlerEventConsumer(
    private val handler: MultipleCacheHandler,
    private val configuration: SubscriptionConfiguration.Additional,
    private val params: Array<out IHistoryParam>?,
    private val flowKey: EventFlowKey
) : Consumer<Subscription> {
    /**
     * Pairs with the delayOnCancel call in MultipleCacheHandlerHandlerEventAction; both use
     * configuration.kClass as the key.
     */
    override fun accept(t: Subscription) {
        // 取消先前排定的延遲取消工作
        handler.removeAndCancelDelayJob(configuration.kClass)

        handler.doAfterHasSubscribers(
            sources = arrayOf(handler.channelEventProcessor),
            block = {
                handler.subscribe(
                    configuration = configuration,
                    params = params
                ) {
                    handler.checkOrCreateDataManager(
                        configuration = configuration
                    )
                    handler.refreshDataToKeepLatest(
                        clazz = configuration.kClass
                    )
                    // A null params becomes an empty array here, while subscribe above receives
                    // params unchanged, null included.
                    handler.checkOrFetchHistory(
                        configuration = configuration,
                        params = params.orEmpty()
                    )
                }
            }
        )
    }
}
