package com.privovio.discussblock.model.vo

import java.util.Calendar

data class ExpirableCacheWrapper<T: Any>(
        private val _data: T,
        private val expireTime: Long
) {
    /**
     * Data becomes null only when the current time is strictly after expireTime. At exactly
     * expireTime it is still returned.
     */
    fun getData(): T? {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = expireTime

        val now = Calendar.getInstance()
        return if (now.after(calendar)) {
            null
        } else {
            _data
        }
    }
}
