/*
 * Maps a Calendar to its epoch milliseconds and back; reading builds a new Calendar in the default
 * time zone at that same instant.
 */
package com.privovio.community.source.local.forumpost.converters

import androidx.room.TypeConverter
import java.util.Calendar

/**
 * Calendar 與毫秒的轉換.
 */
internal class CalendarConverters {

    @TypeConverter
    fun calendarToMillis(calendar: Calendar): Long = calendar.timeInMillis

    @TypeConverter
    fun millisToCalendar(millis: Long): Calendar = Calendar.getInstance().apply { timeInMillis = millis }
}
