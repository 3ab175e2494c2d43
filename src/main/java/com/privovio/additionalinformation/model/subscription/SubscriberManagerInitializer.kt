/*
 * Creates a new SubscriberManager on every invocation and keeps no shared state itself.
 */
package com.privovio.additionalinformation.model.subscription

/**
 * 初始化訂閱者管理
 */
object SubscriberManagerInitializer : () -> SubscriberManager {
    override fun invoke(): SubscriberManager {
        return SubscriberManager()
    }
}
