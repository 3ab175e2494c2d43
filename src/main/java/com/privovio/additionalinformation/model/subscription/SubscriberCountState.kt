/*
 * Result of SubscriberManager.getState: the key's parts plus a flag that is set when the
 * subscriber count is zero or below.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.ProcessingStep
import kotlin.reflect.KClass

class SubscriberCountState(
    val kClass: KClass<*>,
    val target: String,
    val processList: List<ProcessingStep>,
    val subscribeValue: String,
    val isNeedUnSubscribe: Boolean
)
