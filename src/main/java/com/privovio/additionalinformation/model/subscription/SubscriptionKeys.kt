package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.ISubscribeChannel
import com.privovio.additionalinformation.model.remote.ProcessingStep

/**
 * The flows of a handler are shared per configuration and processing steps.
 */
data class EventFlowKey(
    val configuration: SubscriptionConfiguration,
    val processingSteps: List<ProcessingStep> = emptyList()
)

/**
 * One websocket subscription: a channel and the value subscribed (empty: every key).
 */
data class SubscriptionKey(
    val base: ISubscribeChannel,
    val value: String
) {
    companion object {
        fun forTypeAll(instrumentId: ISubscribeChannel): SubscriptionKey = SubscriptionKey(instrumentId, "")
    }
}

/**
 * The state of a subscription of a channel.
 */
data class SubscribeChannel(
    val subscribeChannel: ISubscribeChannel,
    val subscribeState: SubscribeState
)

/**
 * Who a websocket provider id was given to.
 */
data class SubscriberInfo(
    val kClass: kotlin.reflect.KClass<*>,
    val value: String
)
