package com.privovio.discussblock.extension

import com.privovio.discussblock.model.vo.Const
import java.util.Calendar
import java.util.TimeZone

/**
 * The current time as a calendar in Taiwan's time (National Standard Time, GMT+8), whatever the
 * device's zone, so that days are counted as the market counts them.
 */
fun getNstCalendar(): Calendar = Calendar.getInstance(TimeZone.getTimeZone(Const.TIME_ZONE))
