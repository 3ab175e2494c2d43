/*
 * Builds a HistoryReceiveKey on demand from a successful subscribe result, pairing the needed and
 * source kClasses with the subscription's value string.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

import kotlin.reflect.KClass

/**
 * 以訂閱成功的結果建立 [HistoryReceiveKey]
 *
 * @property needKClass
 * @property sourceKClass 主訂閱項目
 * @property subscription
 */
internal class HistoryReceiveKeyFactory(
    private val needKClass: KClass<out Any>,
    private val sourceKClass: KClass<out Any>,
    private val subscription: ChannelEvent.Subscription.Subscribe.Success
) : () -> HistoryReceiveKey {
    override fun invoke(): HistoryReceiveKey {
        // Each call creates a new key; as a data class, keys with equal fields compare equal.
        return HistoryReceiveKey(
            needKClass = needKClass,
            sourceKClass = sourceKClass,
            value = subscription.value
        )
    }
}
