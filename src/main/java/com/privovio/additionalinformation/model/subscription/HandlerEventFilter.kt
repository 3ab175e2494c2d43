/*
 * Maps each channel event to a pass flag plus the event. Output messages are trimmed to the items
 * whose target, as found by the configuration's targetFinder, matches a currently subscribed
 * param. All other events pass unchanged.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.functions.Function

/**
 * 檢查傳來的粟資訊 是否為當前訂閱的事件 是則放行 否則過濾
 *
 * @property configuration
 * @property distinctTargets 當前訂閱的目標列表
 */
internal class HandlerEventFilter(
    private val configuration: SubscriptionConfiguration.Additional.History,
    private val distinctTargets: List<IHistoryParam>
) : Function<ChannelEvent, Pair<Boolean, ChannelEvent>> {
    override fun apply(input: ChannelEvent): Pair<Boolean, ChannelEvent> {
        return if (input is ChannelEvent.Message.Output) {
            // isFiltered records whether any item was dropped, so an untouched message keeps its
            // original instance instead of a copy.
            var isFiltered = false
            val collection = input.collection.mapNotNull {
                val target = configuration.targetFinder.getTarget(it)
                val isInList = distinctTargets.any { param ->
                    param.target == target
                }
                if (isInList) {
                    it
                } else {
                    isFiltered = true
                    null
                }
            }
            // Example: three items with one unmatched pass as a copy holding two. Three unmatched
            // items give false with the original input, so the caller can drop it.
            return if (isFiltered.not()) {
                true to input
            } else if (collection.isNotEmpty()) {
                true to input.copy(collection = collection)
            } else {
                false to input
            }
        } else {
            true to input
        }
    }
}
