/*
 * Returns a Calendar holding the current moment in the GMT+0 time zone.
 */
package com.privovio.chat.stickers.util

import java.util.Calendar
import java.util.TimeZone

const val TIME_ZONE_ID = "GMT+0"

internal fun getUnixTime(): Calendar = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE_ID))
