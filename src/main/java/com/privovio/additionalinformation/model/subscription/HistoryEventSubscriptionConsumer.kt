package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import org.reactivestreams.Subscription

/**
 * When the history flow is subscribed, cancels the pending delay job and, once the channel
 * event processor has subscribers, forwards the merged history and reference channel events
 * into it.
 *
 * <p>
 * If a disposable for the same type already exists, then do nothing.
 * </p>
 */
internal class HistoryEventSubscriptionConsumer(
    private val handler: HistoryCacheHandler,
    private val configuration: SubscriptionConfiguration.Additional.History,
    private val params: Array<IHistoryParam>,
    private val flowKey: EventFlowKey,
) : Consumer<Subscription> {
    override fun accept(t: Subscription) {
        // Cancel the pending delay job of this type first.
        handler.removeAndCancelDelayJob(configuration.kClass)
        // Forwarding starts only once the channel event processor has subscribers.
        handler.doAfterHasSubscribers(
            (arrayOf(handler.channelEventProcessor))
        ) {
            // At most one forwarding disposable exists per class type, so a second subscription
            // adds no duplicate events.
            if (handler.containsDisposable(configuration.kClass)) {
                // Already exist same history type subscription, do nothing here.
                return@doAfterHasSubscribers
            }

            val channelEvent = Flowable.merge(
                handler.getHistoryChannelEvent(configuration),
                handler.getReferenceChannelEvent(
                    configuration = configuration,
                    params = params
                )
            )
            val disposable = channelEvent.subscribe(
                {
                    handler.channelEventProcessor.onNext(it)
                },
                {
                    // The error reaches the processor as an event instead of terminating it; the
                    // merged stream itself stops after an error.
                    handler.channelEventProcessor.onNext(
                        ChannelEvent.Error(
                            kClass = configuration.kClass,
                            throwable = it
                        )
                    )
                }
            )
            // It is stored under the class type so the check above finds it.
            with(handler) { disposable.addDisposable(configuration.kClass) }
        }
    }
}
