/*
 * When invoked, builds a MultipleReceiveKey from two class tokens and the value of a successful
 * subscribe event.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

internal class MultipleReceiveKeyFactory(
    private val needKClass: KClass<*>,
    private val sourceKClass: KClass<*>,
    private val subscription: ChannelEvent.Subscription.Subscribe.Success
) : Function0<MultipleReceiveKey> {

    override fun invoke(): MultipleReceiveKey {
        // Each call creates a new key from the same stored inputs.
        return MultipleReceiveKey(needKClass, sourceKClass, subscription.value)
    }
}
