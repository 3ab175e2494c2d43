/*
 * Decides for each incoming object whether its channel event should be emitted, returning a pass
 * flag with the event. Only history messages of the chosen historyType are checked, against the
 * data manager registered for their own kClass; other events pass as they are. The two public
 * constructors fix historyType: Addition for the history cache handler, RealTime for the
 * other-query handler.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.functions.Function

import kotlin.reflect.KClass

/**
 * 將channel event 轉換且判斷是否為最新一筆資料
 * 歷史訊息 ([HistoryCacheHandler] 的 [ChannelEvent.Message.History.Addition],
 * [OtherQuerySubscriptionHandler] 的 [ChannelEvent.Message.History.RealTime]) 才需要判斷是否為最新資料
 * 只要是最新資料才發送
 *
 * @property kClass
 * @property eventDataManagerMap
 * @property historyType
 */
internal class HistoryChannelEventMapper private constructor(
    private val kClass: KClass<*>,
    private val eventDataManagerMap: Map<KClass<*>, BaseDataManager>,
    private val historyType: KClass<out ChannelEvent.Message.History>
) : Function<Any, Pair<Boolean, ChannelEvent>> {

    /**
     * Takes its data manager map from the history cache handler, so only Addition history messages
     * are checked.
     */
    constructor(
        kClass: KClass<out Any>,
        handler: HistoryCacheHandler,
        configuration: SubscriptionConfiguration.Additional.History,
        flowKey: EventFlowKey
    ) : this(kClass, handler.eventDataManagerMap, ChannelEvent.Message.History.Addition::class)

    constructor(
        kClass: KClass<*>,
        handler: OtherQuerySubscriptionHandler,
        configuration: SubscriptionConfiguration.RealTime
    ) : this(kClass, handler.eventDataManagerMap, ChannelEvent.Message.History.RealTime::class)

    override fun apply(input: Any): Pair<Boolean, ChannelEvent> {
        return try {
            // An input that is not a ChannelEvent makes this cast throw, which lands in the catch
            // below.
            val event = input as ChannelEvent
            if (event is ChannelEvent.Message.History && historyType.isInstance(event)) {
                val isLatestData = eventDataManagerMap[event.kClass]
                    ?.isLatestData(event)
                // With no data manager for the event's kClass, the history is emitted without a
                // latest-data check.
                isLatestData ?: (true to event)
            } else {
                true to event
            }
        } catch (throwable: Throwable) {
            // Any failure becomes an Error event marked to pass, so the error travels downstream
            // instead of apply throwing into the stream.
            true to ChannelEvent.Error(
                kClass = kClass,
                throwable = throwable
            )
        }
    }
}
