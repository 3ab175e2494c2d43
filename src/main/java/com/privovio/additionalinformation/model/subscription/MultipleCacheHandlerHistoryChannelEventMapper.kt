/*
 * Maps each raw history event to a pair of a flag and an event, letting a data manager decide for
 * Addition events and turning any failure into an Error event.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.functions.Function

import kotlin.reflect.KClass

/**
 * 將history收到的事件進行filter
 * @param kClass 添加事件的資料型態
 * @param handler [MultipleCacheHandler]
 * @param configuration 訂閱條件
 * @param flowKey 代表這次訂閱動作的key值
 */
internal class MultipleCacheHandlerHistoryChannelEventMapper(
    private val kClass: KClass<*>,
    private val handler: MultipleCacheHandler,
    private val configuration: SubscriptionConfiguration.Additional,
    private val flowKey: EventFlowKey
) : Function<Any, Pair<Boolean, ChannelEvent>> {
    override fun apply(t: Any): Pair<Boolean, ChannelEvent> {
        return try {
            val event = t as ChannelEvent
            // Addition 事件交由對應的 DataManager 判斷是否為最新資料
            if (event is ChannelEvent.Message.History.Addition) {
                // No manager for event.kClass, or a null isLatestData result, returns true paired
                // with the unchanged event.
                val isLatest = handler.eventDataManagerMap[event.kClass]
                    ?.isLatestData(event = event)
                    ?: return true to event
                isLatest
            } else {
                true to event
            }
        } catch (e: Throwable) {
            // Catches both a non-ChannelEvent input and exceptions from isLatestData; the error
            // carries this mapper's kClass, not the event's.
            true to ChannelEvent.Error(kClass, e)
        }
    }
}
