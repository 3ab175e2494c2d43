package com.privovio.additionalinformation.model.local

import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * How long fetched history stays in the local cache.
 */
sealed class CacheStrategy {
    /**
     * Nothing is cached: history is always fetched.
     */
    object Non : CacheStrategy()

    /**
     * Cached until the next time of day [time] (in [timeUnit] after midnight, Taiwan time), e.g.
     * 510 minutes: until the next 08:30.
     */
    data class OneDay(
        val time: Long,
        val timeUnit: TimeUnit
    ) : CacheStrategy()
}

/**
 * The time a cache written now expires at.
 */
class CacheTimeCalculator {
    fun getExpiredTime(nowTime: Calendar, cacheStrategy: CacheStrategy): Calendar {
        val expiredTime = nowTime.clone() as Calendar
        when (cacheStrategy) {
            is CacheStrategy.Non -> Unit
            is CacheStrategy.OneDay -> {
                expiredTime.set(Calendar.HOUR_OF_DAY, 0)
                expiredTime.set(Calendar.MINUTE, 0)
                expiredTime.set(Calendar.SECOND, 0)
                expiredTime.set(Calendar.MILLISECOND, 0)
                expiredTime.timeInMillis += cacheStrategy.timeUnit.toMillis(cacheStrategy.time)
                if (!expiredTime.after(nowTime)) {
                    expiredTime.add(Calendar.DAY_OF_MONTH, 1)
                }
            }
        }
        return expiredTime
    }
}
