/*
 * Turns a post's time into a label relative to now: seconds under a minute, minutes under an hour,
 * hours under a day, a weekday-and-time pattern under seven days, and a plain date beyond that.
 * Each text comes from string resources when a Context is given, and from the built-in Chinese
 * fallbacks when it is null.
 */
package com.privovio.community.utils

import android.content.Context
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 貼文時間的顯示: 一分鐘內幾秒前, 一小時內幾分鐘前, 一天內幾小時前, 一週內星期幾與時間, 其餘日期.
 */
open class TimeFormat : IFormatTime {

    override fun getTimeText(time: Calendar, context: Context?): String {
        val now = Calendar.getInstance()
        // The difference is clamped at zero, so a time in the future counts as 0 seconds ago.
        val diff = (now.timeInMillis - time.timeInMillis).coerceAtLeast(0L)
        return when {
            // The unit conversions truncate: a diff of 59,999 ms gives 59 seconds, and a diff of
            // 90 minutes falls in the hour branch and gives 1 hour.
            diff < TimeUnit.MINUTES.toMillis(1) -> format(context, R.string.community_seconds_before_format, "%d秒前", TimeUnit.MILLISECONDS.toSeconds(diff))
            diff < TimeUnit.HOURS.toMillis(1) -> format(context, R.string.community_minutes_before_format, "%d分鐘前", TimeUnit.MILLISECONDS.toMinutes(diff))
            diff < TimeUnit.DAYS.toMillis(1) -> format(context, R.string.community_hours_before_format, "%d小時前", TimeUnit.MILLISECONDS.toHours(diff))
            diff < TimeUnit.DAYS.toMillis(7) -> {
                val pattern = context?.getString(R.string.community_in_one_week_date_pattern) ?: "EEEE HH:mm"
                // Locale.TAIWAN fixes the weekday names and the digits whatever the device locale
                // is.
                SimpleDateFormat(pattern, Locale.TAIWAN).format(time.time)
            }
            else -> {
                val pattern = context?.getString(R.string.community_over_one_week_date_pattern) ?: "yyyy/MM/dd"
                SimpleDateFormat(pattern, Locale.TAIWAN).format(time.time)
            }
        }
    }

    private fun format(context: Context?, res: Int, fallback: String, value: Long): String =
        context?.getString(res, value) ?: String.format(Locale.TAIWAN, fallback, value)
}
