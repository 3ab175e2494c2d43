/*
 * Adds time-limited entries on top of DiskCache by wrapping each value with an absolute expiry
 * time in epoch milliseconds. putExpirable stores the wrapper under a GenericOf type so that Gson
 * keeps the inner type. getExpirable must read with the same wrapper type, and it returns null
 * when the entry is missing or expired. Expired entries stay on disk until they are overwritten.
 */
package com.privovio.discussblock.model.vo

import java.util.Calendar
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

data class ExpirableCacheWrapper<T: Any>(
        private val _data: T,
        private val expireTime: Long
) {
    fun getData(): T? {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = expireTime

        val now = Calendar.getInstance()
        // Calendar.after is strict, so the data is still returned at exactly the expiry
        // millisecond.
        return if (now.after(calendar)) {
            null
        } else {
            _data
        }
    }
}

@Throws(IOException::class)
fun <T: Any> DiskCache.putExpirable(key: String, data: T, type: Type, lastPeriod: Long = 10, timeUnit: TimeUnit = TimeUnit.MINUTES) {
    // With the defaults, 10 MINUTES becomes 600000 ms, so an entry put at time t expires at t +
    // 600000.
    val timeInMillis = timeUnit.toMillis(lastPeriod)

    val calendar = Calendar.getInstance()
    val expireTimeInMillis = calendar.timeInMillis + timeInMillis

    val wrapper = ExpirableCacheWrapper(data, expireTimeInMillis)
    val wrapperType = GenericOf(ExpirableCacheWrapper::class.java, type)
    put(key, wrapper, wrapperType)
}

@Throws(IOException::class)
inline fun <reified T: Any> DiskCache.putExpirable(key: String, data: T, lastPeriod: Long = 10, timeUnit: TimeUnit = TimeUnit.MINUTES) {
    this.putExpirable(key, data, T::class.java, lastPeriod, timeUnit)
}

fun <T: Any> DiskCache.getExpirable(key: String, type: Type): T? {
    val wrapperType = GenericOf(ExpirableCacheWrapper::class.java, type)
    val wrapper = this.get<ExpirableCacheWrapper<T>>(key, wrapperType)
    return wrapper?.getData()
}

inline fun <reified T: Any> DiskCache.getExpirable(key: String): T? {
    return this.getExpirable(key, T::class.java)
}
