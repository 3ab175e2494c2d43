/*
 * Maps a raw real-time event to a flag-and-event pair, using the data manager that the handler
 * holds for the configuration's class.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function
import kotlin.reflect.KClass

class RealTimeChannelEventMapper(
    private val kClass: KClass<*>,
    private val handler: OtherQuerySubscriptionHandler,
    private val configuration: SubscriptionConfiguration.RealTime
) : Function<Any, Pair<Boolean, ChannelEvent>> {

    override fun apply(t: Any): Pair<Boolean, ChannelEvent> {
        return runCatching {
            val finalEvent = when (val event = t as ChannelEvent.Message.RealTime.RawData) {
                is ChannelEvent.Message.RealTime.RawData -> {
                    handler.eventDataManagerMap[configuration.kClass]?.isLatestData(event)
                        ?: (false to ChannelEvent.Message.Output.DEFAULT)
                }
            }
            finalEvent
        }.getOrElse {
            true to ChannelEvent.Error(kClass, it)
        }
    }
}
