package com.privovio.additionalinformation.model.subscription

import kotlin.reflect.KClass

/**
 * Receive api key.
 */
data class ReceiveApiKey(
    val kClass: KClass<*>
)
