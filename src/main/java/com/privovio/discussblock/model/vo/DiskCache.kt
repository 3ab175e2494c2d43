/*
 * Declares a cache that stores values under string keys. The inline helpers take the value's class
 * from the reified type argument, so callers need not pass a Type themselves.
 */
package com.privovio.discussblock.model.vo

import java.io.IOException
import java.lang.reflect.Type

interface DiskCache {
    fun <T: Any> get(key: String, type: Type): T?

    @Throws(IOException::class)
    fun <T: Any> put(key: String, data: T, type: Type)
}

inline fun <reified T : Any> DiskCache.get(key: String): T? = this.get(key, T::class.java)

@Throws(IOException::class)
inline fun <reified T : Any> DiskCache.put(key: String, data: T) = this.put(key, data, T::class.java)
