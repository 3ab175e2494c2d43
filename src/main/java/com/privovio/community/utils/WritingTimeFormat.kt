/*
 * Formats an article time as a date only, with the pattern yyyy/MM/dd in the Taiwan locale, and
 * ignores the context.
 */
package com.privovio.community.utils

import android.content.Context
import com.privovio.community.model.forum.IFormatTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 文章列表的時間: 只顯示日期.
 */
class WritingTimeFormat : IFormatTime {
    override fun getTimeText(time: Calendar, context: Context?): String =
        SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN).format(time.time)
}
