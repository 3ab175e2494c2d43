/*
 * Calendar helpers tied to the GMT+8 zone: they build instances from epoch millis, compare
 * calendar days, count minutes since midnight and fill in a date from a number written as
 * yyyyMMdd.
 */
package com.privovio.productionline.template.extension

import java.util.Calendar
import java.util.TimeZone

val TAIWAN_TIME_ZONE: TimeZone = TimeZone.getTimeZone("GMT+8")

/**
 * Ignores the receiver and returns a new calendar set to now in GMT+8.
 */
fun Calendar.getTaiwanTime(): Calendar {
    return Calendar.getInstance(TAIWAN_TIME_ZONE)
}

fun Calendar.getTaiwanTime(timeInMills: Long): Calendar {
    return getTaiwanTime().apply { this.timeInMillis = timeInMills }
}

/**
 * Compares year and day of year, each read in its own calendar's zone; an empty argument list
 * returns false.
 */
fun Calendar.isSameDay(vararg calendars: Calendar): Boolean {
    if (calendars.isEmpty()) {
        return false
    }

    val dayOfYear = get(Calendar.DAY_OF_YEAR)
    val year = get(Calendar.YEAR)

    return calendars.all { calendar ->
        val calendarDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
        val calendarYear = calendar.get(Calendar.YEAR)
        calendarDayOfYear == dayOfYear && calendarYear == year
    }
}

fun Calendar.isSameDay(vararg timeInMillis: Long): Boolean {
    val calendars = timeInMillis.map(this::getTaiwanTime).toTypedArray()
    return isSameDay(*calendars)
}

/**
 * 取得[Calendar]當日經過的分鐘數
 */
fun Calendar.getMinuteOfDay(): Int {
    return get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE)
}

fun Calendar.setDtnoDate(date: Long): Calendar {
    // Reads the value as yyyyMMdd: dividing by 10,000 gives the year, the middle two digits give
    // the month and the last two give the day; hour and minute stay as they were.
    val year = (date / 10_000).toInt()

    // Calendar 的月份從 0 開始
    val month = ((date % 10_000) / 100).toInt() - 1
    val day = (date % 100).toInt()
    set(year, month, day)
    return this
}
