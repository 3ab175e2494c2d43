/*
 * Converts between Date and text using a DateFormatStyle pattern with the Taiwan locale and the
 * GMT+8 zone, so that formatting and parsing use the same zone.
 */
package com.privovio.productionline.template.extension

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * [Date] 轉[DateFormatStyle]格式
 * @param style 設定[Date]格式
 */
fun Date.toStringFormat(style: DateFormatStyle): String {
    val simpleDateFormat = SimpleDateFormat(style.pattern, Locale.TAIWAN)
    simpleDateFormat.timeZone = TAIWAN_TIME_ZONE
    return simpleDateFormat.format(this)
}

/**
 * [DateFormatStyle]格式 轉 [Date]
 * @param style 設定日期格式
 */
fun String?.toDateFormat(style: DateFormatStyle): Date {
    // A null input, an unparsable string or a null parse result all fall back to the current time
    // instead of failing.
    return try {
        if (this == null) {
            return Date()
        } else {
            val simpleDateFormat = SimpleDateFormat(style.pattern, Locale.TAIWAN)
            simpleDateFormat.timeZone = TAIWAN_TIME_ZONE
            simpleDateFormat.parse(this) ?: Date()
        }
    } catch (ex: ParseException) {
        Date()
    }
}
