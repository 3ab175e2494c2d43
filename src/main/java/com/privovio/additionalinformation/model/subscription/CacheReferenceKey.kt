/*
 * Keys a cache entry by a class plus a string; data-class equality compares both parts.
 */
package com.privovio.additionalinformation.model.subscription

import kotlin.reflect.KClass

data class CacheReferenceKey(
    val kClass: KClass<*>,
    val value:String
)
