/*
 * Singleton factory that creates a new SubscriberManager every time it is invoked.
 */
package com.privovio.additionalinformation.model.subscription

internal object SubscriberManagerProvider : Function0<SubscriberManager> {

  override fun invoke(): SubscriberManager = SubscriberManager()
}
