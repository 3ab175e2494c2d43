/*
 * Maps any upstream item to a Boolean and ChannelEvent pair. Addition history events are judged by
 * isLatestData on the data manager registered for their class. Events with no such manager, and
 * all other ChannelEvents, are returned paired with true.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function
import kotlin.reflect.KClass

/**
 * 找出對應的[ChannelEvent.Message.History] 回傳此事件,pair 的 first 表示是否要過濾此事件
 */
internal class GetHistoryChannelEvent(
    private val kClass: KClass<*>,
    private val handler: OtherQueryCacheHandler,
    private val configuration: SubscriptionConfiguration.Additional,
    private val flowKey: EventFlowKey
) : Function<Any, Pair<Boolean, ChannelEvent>> {
    override fun apply(event: Any): Pair<Boolean, ChannelEvent> {
        return try {
            // Any item that is not a ChannelEvent fails this cast. The catch turns that failure,
            // or anything isLatestData throws, into an Error event for this class, paired with
            // true.
            event as ChannelEvent
            if (event is ChannelEvent.Message.History.Addition) {
                val targetDataManager = handler.eventDataManagerMap[event.kClass]
                targetDataManager?.isLatestData(event)
                    ?: (true to event)
            } else {
                true to event
            }
        } catch (e: Throwable) {
            true to ChannelEvent.Error(
                kClass = kClass,
                throwable = e
            )
        }
    }
}
