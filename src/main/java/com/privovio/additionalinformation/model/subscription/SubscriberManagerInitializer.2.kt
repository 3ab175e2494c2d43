package com.privovio.additionalinformation.model.subscription

import kotlin.jvm.functions.Function0

object SubscriberManagerInitializer : Function0<SubscriberManager> {

    /**
     * Each call builds a separate manager; nothing is kept between calls.
     */
    override fun invoke(): SubscriberManager {
        return SubscriberManager()
    }
}
