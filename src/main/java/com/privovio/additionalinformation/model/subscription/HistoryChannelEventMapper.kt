package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.functions.Function

import kotlin.reflect.KClass

/**
 * 將channel event 轉換且判斷是否為最新一筆資料
 * [ChannelEvent.Message.History.Addition] 才需要判斷是否為最新資料
 * 只要是最新資料才發送
 *
 * @property kClass
 * @property handler
 * @property configuration
 * @property flowKey
 */
class HistoryChannelEventMapper(
    private val kClass: KClass<out Any>,
    private val handler: HistoryCacheHandler,
    private val configuration: SubscriptionConfiguration.Additional.History,
    private val flowKey: EventFlowKey
) : Function<Any, Pair<Boolean, ChannelEvent>> {

    override fun apply(input: Any): Pair<Boolean, ChannelEvent> {
        return try {
            // An input that is not a ChannelEvent throws here and is emitted as an Error event
            // with true, so it still passes.
            val event = input as ChannelEvent
            if (event is ChannelEvent.Message.History.Addition) {
                val isLatestData = handler.eventDataManagerMap[event.kClass]
                    ?.isLatestData(event)
                // With no data manager for the event's kClass, the addition is emitted without a
                // latest-data check.
                isLatestData ?: (true to event)
            } else {
                true to event
            }
        } catch (throwable: Throwable) {
            true to ChannelEvent.Error(
                kClass = kClass,
                throwable = throwable
            )
        }
    }
}
