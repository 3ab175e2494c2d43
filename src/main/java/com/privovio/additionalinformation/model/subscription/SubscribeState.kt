/*
 * Models a subscription's lifecycle as four states that each carry a string value, with the
 * subscribed state also holding a provider id.
 */
package com.privovio.additionalinformation.model.subscription

sealed class SubscribeState(open val value: String) {
    data class Unsubscribe(override val value: String) : SubscribeState(value)
    data class DoingUnsubscribe(override val value: String) : SubscribeState(value)
    data class DoingSubscribe(override val value: String) : SubscribeState(value)
    data class Subscribed(
        override val value: String,
        val providerId: Long
    ) : SubscribeState(value)

    /**
     * True for Unsubscribe and DoingUnsubscribe, false for DoingSubscribe and Subscribed.
     */
    fun isDoingOrUnsubscribe(): Boolean = this is DoingUnsubscribe || this is Unsubscribe
}
