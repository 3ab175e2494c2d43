package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function
import kotlin.reflect.KClass

class HistoryChannelEventMapper(
    private val kClass: KClass<*>,
    private val handler: OtherQuerySubscriptionHandler,
    private val configuration: SubscriptionConfiguration.RealTime
) : Function<Any, Pair<Boolean, ChannelEvent>> {

    /**
     * @return the data manager's latest-data pair for history real-time events,
     * otherwise `true` paired with the event itself, or with an error event on failure.
     */
    override fun apply(t: Any): Pair<Boolean, ChannelEvent> {
        return runCatching {
            // A non-ChannelEvent input throws ClassCastException here, which getOrElse turns into
            // an error event for kClass.
            t as ChannelEvent
            when (t) {
                is ChannelEvent.Message.History.RealTime -> {
                    // Looks up by the event's own kClass; with no manager registered, the event
                    // passes through paired with true.
                    handler.eventDataManagerMap[t.kClass]
                        ?.isLatestData(t)
                        ?: (true to t)
                }
                else -> true to t
            }
        }.getOrElse {
            true to ChannelEvent.Error(kClass, it)
        }
    }
}
