package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * Who an event is for: a realtime channel (its subscriptions, by value and provider id), an
 * additional channel or the references of a channel.
 */
sealed class RedirectParam<T : SubscriptionConfiguration>(
    open val configuration: T
) {
    /**
     * [value]: the values subscribed (null: any); [providerId]: the provider the channel's data
     * comes from (null: not subscribed yet).
     */
    data class RealTime(
        override val configuration: SubscriptionConfiguration.RealTime,
        val value: Set<String>? = null,
        val providerId: Long? = null
    ) : RedirectParam<SubscriptionConfiguration.RealTime>(configuration)

    data class Addition(
        override val configuration: SubscriptionConfiguration.Additional
    ) : RedirectParam<SubscriptionConfiguration.Additional>(configuration)

    data class Reference(
        override val configuration: SubscriptionConfiguration.Additional
    ) : RedirectParam<SubscriptionConfiguration.Additional>(configuration)
}

/**
 * Decides whether an event of a shared stream belongs to a channel.
 */
class RedirectionHandler {

    fun belongsTo(event: Any, redirectParam: RedirectParam<*>): Boolean {
        val configuration = redirectParam.configuration
        return when (event) {
            is Reference.Base -> redirectParam is RedirectParam.Reference && event.kClass == configuration.kClass
            is ChannelEvent.Subscription -> redirectParam is RedirectParam.RealTime && event.belongsTo(redirectParam)
            is ChannelEvent.Message.RealTime.RawData -> redirectParam is RedirectParam.RealTime &&
                redirectParam.providerId != null && event.providerId == redirectParam.providerId
            is ChannelEvent.Message.RealTime.CleanData -> event.dealResult.containsKey(configuration.kClass)
            is ChannelEvent.Message.RealTime.CleanSign -> true
            is ChannelEvent.Message.Output -> event.kClass == configuration.kClass
            is ChannelEvent.Message.History -> event.kClass == configuration.kClass
            is ChannelEvent.Error -> event.kClass == configuration.kClass
            else -> false
        }
    }

    private fun ChannelEvent.Subscription.belongsTo(redirectParam: RedirectParam.RealTime): Boolean {
        val configuration = redirectParam.configuration
        return when (this) {
            is ChannelEvent.Subscription.Subscribe -> dataType == configuration.subscribeChannel.dataType &&
                (redirectParam.value == null || redirectParam.value.contains(value))
            is ChannelEvent.Subscription.Unsubscribe -> redirectParam.providerId != null && providerId == redirectParam.providerId
        }
    }
}
