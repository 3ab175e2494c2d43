package com.privovio.discussblock.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.privovio.discussblock.model.vo.Const
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Text helpers shared by the board's rows.
 */
object CommonMethod {

    /**
     * [text] drawn at [size] (dp when [dip], else px).
     */
    @JvmStatic
    fun getAbsoluteSizeSpan(text: String, size: Int, dip: Boolean): SpannableStringBuilder {
        return SpannableStringBuilder(text).apply {
            setSpan(AbsoluteSizeSpan(size, dip), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * How long ago [time] (in [timeUnit]) was: "剛剛" under a minute, then minutes, then hours
     * within a day; older posts show their date (Taipei time), with the year when it is not this
     * year's.
     */
    @JvmStatic
    @JvmOverloads
    fun getTimeText(time: Long, timeUnit: TimeUnit, now: Long = System.currentTimeMillis()): String {
        val millis = timeUnit.toMillis(time)
        val ago = (now - millis).coerceAtLeast(0L)
        return when {
            ago < TimeUnit.MINUTES.toMillis(1) -> "剛剛"
            ago < TimeUnit.HOURS.toMillis(1) -> "${TimeUnit.MILLISECONDS.toMinutes(ago)}分鐘前"
            ago < TimeUnit.DAYS.toMillis(1) -> "${TimeUnit.MILLISECONDS.toHours(ago)}小時前"
            else -> {
                val pattern = if (format("yyyy", millis) == format("yyyy", now)) "MM/dd HH:mm" else "yyyy/MM/dd"
                format(pattern, millis)
            }
        }
    }

    private fun format(pattern: String, millis: Long): String =
        SimpleDateFormat(pattern, Const.DEFAULT_LOCALE).apply {
            timeZone = TimeZone.getTimeZone(Const.TIME_ZONE)
        }.format(Date(millis))
}
