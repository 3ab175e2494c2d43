/*
 * A Consumer that runs when a downstream subscribes to a real-time flow. It first cancels any
 * pending delayed teardown for the kClass. Once the shared channelEventProcessor has subscribers,
 * it starts one merged subscription to status, real-time and history events, unless the kClass
 * already holds a disposable, and forwards every value or error into that processor.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import org.reactivestreams.Subscription

private class HandlerEventSubscriber(
    private val handler: OtherQuerySubscriptionHandler,
    private val configuration: SubscriptionConfiguration.RealTime,
    private val flowKey: EventFlowKey
) : Consumer<Subscription> {
    override fun accept(subscription: Subscription?) {
        // This runs first so that a teardown scheduled by an earlier cancel cannot dispose the
        // flow this new subscriber is about to reuse.
        handler.removeAndCancelDelayJob(configuration.kClass)
        handler.doAfterHasSubscribers(arrayOf(handler.channelEventProcessor)) {
            //是否已經有訂閱
            val hasSubscribed = handler.containsDisposable(configuration.kClass)
            if (hasSubscribed) {
                //已經有訂閱過就不用再訂閱
                return@doAfterHasSubscribers
            }

            //進行訂閱，取得notify的時機
            val disposable = Flowable.merge(
                handler.getStatusChannelEvent(configuration),
                handler.getRealTimeChannelEvent(configuration),
                handler.getHistoryChannelEvent(configuration)
            ).subscribe(
                /**
                 * 有最新的資料，會觸發這個函式
                 */
                {
                    handler.channelEventProcessor.onNext(it)
                },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        // An error is wrapped as ChannelEvent.Error with the kClass and sent as a
                        // normal value, so the processor itself is not terminated.
                        handler.channelEventProcessor.onNext(
                            ChannelEvent.Error(
                                configuration.kClass,
                                t
                            )
                        )
                    }
                }
            )

            with(handler) {
                // Storing the disposable under the kClass is what the hasSubscribed check reads on
                // the next subscription and what the canceller later removes.
                disposable.addDisposable(kClass = configuration.kClass)
            }
        }
    }
}
