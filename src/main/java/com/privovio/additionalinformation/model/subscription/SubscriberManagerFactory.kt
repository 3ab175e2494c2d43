/*
 * Creates a new SubscriberManager on each call, using its no-argument constructor.
 */
package com.privovio.additionalinformation.model.subscription

internal object SubscriberManagerFactory : () -> SubscriberManager {
    override fun invoke(): SubscriberManager {
        return SubscriberManager()
    }
}
