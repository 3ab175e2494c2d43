/*
 * Compares calendar dates by their year, month and day fields, and tests whether a date is today,
 * yesterday or tomorrow against the current time.
 */
package com.privovio.chat.extension

import java.util.Calendar
import java.util.Locale

fun Calendar.isSameYear(calendar: Calendar): Boolean = this.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)

fun Calendar.isSameYearMonth(calendar: Calendar): Boolean = this.isSameYear(calendar) && this.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)

fun Calendar.isSameDay(calendar: Calendar): Boolean = this.isSameYearMonth(calendar) && this.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)

fun Calendar.isToday(locale: Locale = Locale.TAIWAN): Boolean {
    val today = Calendar.getInstance(locale)
    return this.isSameDay(today)
}

fun Calendar.isYesterday(locale: Locale = Locale.TAIWAN): Boolean {
    val yesterday = Calendar.getInstance(locale).apply {
        // Works on a copy, so the receiver is left unchanged; a day-14 date becomes day 15, which
        // counts as yesterday when today is day 15.
        this.timeInMillis = this@isYesterday.timeInMillis
        this.add(Calendar.DAY_OF_MONTH, 1)
    }
    return yesterday.isToday(locale)
}

fun Calendar.isTomorrow(locale: Locale = Locale.TAIWAN): Boolean {
    val tomorrow = Calendar.getInstance(locale).apply {
        this.timeInMillis = this@isTomorrow.timeInMillis
        // Shifting back one day makes tomorrow's date equal to today.
        this.add(Calendar.DAY_OF_MONTH, -1)
    }
    return tomorrow.isToday(locale)
}
