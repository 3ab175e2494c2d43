/*
 * Patterns for SimpleDateFormat; two entries share MM/dd, and H:mm prints the hour without a
 * leading zero.
 */
package com.privovio.productionline.template.extension

enum class DateFormatStyle(val pattern: String) {
    MONTH_SLASH_DATE_FORMATTER("MM/dd"),
    YEAR_SLASH_MONTH_SLASH_DAY_FORMATTER("yyyy/MM/dd"),
    YEAR_MONTH_DAY_FORMATTER("yyyyMMdd"),
    HOUR_COLON_MINUTE_FORMATTER("H:mm"),
    YEAR_SLASH_MONTH_FORMATTER("yyyy/MM"),
    MONTH_FORMATTER("MM"),
    MONTH_SLASH_DAY_FORMATTER("MM/dd")
}
