package com.privovio.discussblock.model.vo

import java.io.IOException
import java.lang.reflect.Type

/**
 * get returns null when nothing is stored under the key. Passing a Type lets generic types such as
 * lists be restored.
 */
interface DiskCache {
    fun <T: Any> get(key: String, type: Type): T?

    @Throws(IOException::class)
    fun <T: Any> put(key: String, data: T, type: Type)
}
