/*
 * Decides whether a status subscription event is kept, in the form of a
 * (ChannelEvent.Subscription) -> Boolean function.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

internal object StatusSubscriptionFilter : (ChannelEvent.Subscription) -> Boolean {
    override fun invoke(event: ChannelEvent.Subscription): Boolean {
        // Either subscribe result is kept only with a non-blank value, and either unsubscribe
        // result only with providerId not equal to -1; providerId -1 gives false.
        return when (event) {
            is ChannelEvent.Subscription.Subscribe.Success -> event.value.isNotBlank()
            is ChannelEvent.Subscription.Subscribe.Failed -> event.value.isNotBlank()
            is ChannelEvent.Subscription.Unsubscribe.Success -> event.providerId != -1L
            is ChannelEvent.Subscription.Unsubscribe.Failed -> event.providerId != -1L
        }
    }
}
