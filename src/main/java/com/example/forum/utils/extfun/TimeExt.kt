/*
 * Turns an epoch time in seconds into relative text, measured against now in milliseconds.
 */
package com.example.forum.utils.extfun

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 文章時間 (秒) 轉成顯示文字: 一分鐘內 "剛剛", 一小時內 "N分鐘前", 一天內 "N小時前", 其他 "yyyy/MM/dd HH:mm"
 */
fun Long.toTimeString(now: Long = System.currentTimeMillis()): String {
    val timeMillis = TimeUnit.SECONDS.toMillis(this)
    val diff = now - timeMillis
    return when {
        // A time after now gives a negative diff and shows the full date rather than "剛剛".
        diff < 0 -> SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.TAIWAN).format(Date(timeMillis))
        diff < TimeUnit.MINUTES.toMillis(1) -> "剛剛"
        diff < TimeUnit.HOURS.toMillis(1) -> "${TimeUnit.MILLISECONDS.toMinutes(diff)}分鐘前"
        // toHours truncates: 90 minutes gives "1小時前".
        diff < TimeUnit.DAYS.toMillis(1) -> "${TimeUnit.MILLISECONDS.toHours(diff)}小時前"
        else -> SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.TAIWAN).format(Date(timeMillis))
    }
}
