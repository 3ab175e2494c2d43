package com.privovio.additionalinformation.util

import java.util.Calendar
import java.util.TimeZone

/**
 * Taiwan time (a fixed GMT+8, no daylight saving), the clock of the cache strategies.
 */
object CalendarUtil {

    private val TAIWAN_TIME_ZONE: TimeZone = TimeZone.getTimeZone("GMT+8")

    /**
     * A new calendar at the current time.
     */
    fun getTaiwanTime(): Calendar = Calendar.getInstance(TAIWAN_TIME_ZONE)

    val taiwanTime: Calendar
        @JvmName("taiwanTime") get() = getTaiwanTime()
}
