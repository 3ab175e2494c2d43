@file:JvmName("DiskCacheKt")

package com.privovio.discussblock.model.vo

import java.io.IOException

/**
 * T::class.java is erased. For List<X> or other generic types, pass an explicit Type such as
 * ListOf instead.
 */
inline fun <reified T : Any> DiskCache.get(key: String): T? = this.get(key, T::class.java)

@Throws(IOException::class)
inline fun <reified T : Any> DiskCache.put(key: String, data: T) = this.put(key, data, T::class.java)
