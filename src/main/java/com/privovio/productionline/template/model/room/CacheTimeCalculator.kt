/*
 * Computes when cached data should expire under a given CacheStrategy, starting from the current
 * time that the injected generator supplies. getExpiredTime reads the time once and picks a
 * handler by strategy subtype; the handler moves that Calendar forward in place and returns it.
 * resetToZero truncates a Calendar in place to midnight of its own day.
 */
package com.privovio.productionline.template.model.room

import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The generator must return a new Calendar on every call, because each handler changes the one it
 * gets and the only-today path calls the generator a second time.
 */
class CacheTimeCalculator(private val nowTimeGenerator: () -> Calendar) {

    fun getExpiredTime(cacheStrategy: CacheStrategy): Calendar {
        val nowTime = nowTimeGenerator.invoke()
        return when (cacheStrategy) {
            is CacheStrategy.OneDay.Normal -> dealWithOneDayNormal(nowTime, cacheStrategy)
            is CacheStrategy.OneDay.OnlyToday -> dealWithOneDayOnlyToday(nowTime, cacheStrategy)
            is CacheStrategy.OneHour -> dealWithOneHour(nowTime, cacheStrategy)
        }
    }

    private fun dealWithOneHour(
        nowTime: Calendar,
        cacheStrategy: CacheStrategy.OneHour
    ): Calendar {
        // With reviseTime 15 in MINUTES at 10:20, the time is cut to 10:00 and moved to 10:15;
        // minute 20 is at least 15, so it becomes 11:15. The minute is compared with the raw
        // reviseTime whatever the unit is. At 10:05 the result stays 10:15.
        val revertMinute = nowTime.get(Calendar.MINUTE)
        nowTime.set(Calendar.MINUTE, DEFAULT_TIME_START_VALUE)
        nowTime.set(Calendar.SECOND, DEFAULT_TIME_START_VALUE)
        nowTime.set(Calendar.MILLISECOND, DEFAULT_TIME_START_VALUE)
        nowTime.timeInMillis = nowTime.timeInMillis + cacheStrategy.timeUnit.toMillis(
            cacheStrategy.reviseTime
        )
        if (revertMinute >= cacheStrategy.reviseTime) {
            nowTime.timeInMillis =
                nowTime.timeInMillis + TimeUnit.HOURS.toMillis(1)
        }
        return nowTime
    }

    private fun dealWithOneDayNormal(
        nowTime: Calendar,
        cacheStrategy: CacheStrategy.OneDay.Normal
    ): Calendar {
        // Stepping back by the offset before truncating gives the next reviseTime strictly after
        // now. With 6 HOURS at 08:00, 02:00 truncates to today's midnight, and adding a day and 6
        // hours gives tomorrow 06:00. At 03:00 the result is today 06:00.
        val offset = cacheStrategy.timeUnit.toMillis(cacheStrategy.reviseTime)
        nowTime.timeInMillis = nowTime.timeInMillis - offset
        nowTime.resetToZero()
        nowTime.add(Calendar.DATE, DEFAULT_CACHE_DATE_RANGE)
        nowTime.timeInMillis = nowTime.timeInMillis + offset
        return nowTime
    }

    private fun dealWithOneDayOnlyToday(
        nowTime: Calendar,
        cacheStrategy: CacheStrategy.OneDay.OnlyToday
    ): Calendar {
        val todayZero = nowTimeGenerator().resetToZero()
        return todayZero.apply {
            timeInMillis = todayZero.timeInMillis + cacheStrategy.timeUnit.toMillis(cacheStrategy.reviseTime)
        }.let {
            // With 6 HOURS, a request at 03:00 expires today at 06:00, but one at 08:00 expires at
            // the next midnight.
            val isRequestTimeAfterModifyTime = nowTime.after(it)
            if (isRequestTimeAfterModifyTime) {
                it.resetToZero().apply {
                    add(Calendar.DATE, DEFAULT_CACHE_DATE_RANGE)
                }
            } else it
        }
    }

    private fun Calendar.resetToZero(): Calendar {
        set(Calendar.HOUR_OF_DAY, DEFAULT_TIME_START_VALUE)
        set(Calendar.MINUTE, DEFAULT_TIME_START_VALUE)
        set(Calendar.SECOND, DEFAULT_TIME_START_VALUE)
        set(Calendar.MILLISECOND, DEFAULT_TIME_START_VALUE)
        return this
    }

    companion object {
        private const val DEFAULT_TIME_START_VALUE = 0
        private const val DEFAULT_CACHE_DATE_RANGE = 1
    }
}
