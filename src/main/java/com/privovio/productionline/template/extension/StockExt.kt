/*
 * Turns raw stock numbers into display text. Null, NaN and infinite values fail the validity
 * checks and show a dash or a caller-chosen text. Prices and change rates pick a DecimalFormat
 * pattern by size, and the change-rate variants add a sign and a percent suffix or caller-built
 * affixes. Chart image URLs append a stock code to the backend domain, which is looked up on every
 * call. getChangeSpannableString builds on formatStockPrice and places a coloured triangle over
 * the first character of the formatted text.
 */
package com.privovio.productionline.template.extension

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.productionline.template.R
import org.koin.core.context.KoinContextHandler

import java.io.Serializable
import java.text.DecimalFormat

/**
 * Shown wherever a value is null or not finite, unless the caller passes another text.
 */
private const val STOCK_DISPLAY_DEFAULT = "-"

fun Float?.isValid(): Boolean =
    this != null && !this.isInfinite() && !this.isNaN()

fun Double?.isValid(): Boolean =
    this != null && !this.isInfinite() && !this.isNaN()

/**
 * Ints have no NaN or infinity, so only null is rejected.
 */
fun Int?.isValid(): Boolean =
    this != null

fun String?.orStockDisplayDefault(): String =
    this ?: STOCK_DISPLAY_DEFAULT

/**
 * The return type is Serializable because both Number and String implement it; a null number
 * becomes the dash string, not a number.
 */
fun Number?.orStockDisplayDefault(): Serializable =
    this ?: STOCK_DISPLAY_DEFAULT

/**
 * 取得股票歷史走勢圖 url
 */
fun String.toStockDayLineImageUrl(): String {
    // The receiver is used unchanged as the file name, so "2330" ends the URL with
    // dayline/2330.png; no slash is added, so the domain must end with one.
    return "${chartImageDomain()}follow/static/t/images/stock/dayline/$this.png"
}

/**
 * 取得股票即時走勢圖 url
 */
fun String.toStockTickLineImageUrl(): String {
    // The domain is read on each call, so a domain changed in Setting applies to the next URL
    // built.
    return "${chartImageDomain()}stock/chart/Tickline/$this.png"
}

/**
 * The chart images come from the backend domain that backend2's Setting holds (the loopback
 * stand-in server until remote config names another), or its default before Koin starts.
 */
private fun chartImageDomain(): String =
    KoinContextHandler.getOrNull()?.getOrNull<Setting>(BACKEND2_SETTING)?.domainUrl ?: Setting.DEFAULT_DOMAIN_URL

/**
 * 價格格式化
 *
 */
fun Double?.formatStockPrice(notValidText: String = STOCK_DISPLAY_DEFAULT): String {
    return if (!isValid()) {
        notValidText
    } else {
        // Bigger prices get fewer decimals: 1234.56 gives "1235", 123.46 gives "123.5" and 5.4
        // gives "5.40"; negatives always fall to the last branch, so -1500.0 gives "-1500.00".
        val stockPriceFormat = when {
            // isValid() has already ruled out null, so this !! does not throw, and later uses of
            // this are smart-cast.
            this!! >= 1000 -> {
                DecimalFormat("##0")
            }
            this >= 100 -> {
                DecimalFormat("###.0")
            }
            else -> {
                DecimalFormat("##0.00")
            }
        }
        stockPriceFormat.format(this)
    }
}

/**
 * 價格格式化
 *
 */
fun Float?.formatStockPrice(notValidText: String = STOCK_DISPLAY_DEFAULT): String {
    return if (!isValid()) {
        notValidText
    } else {
        // Same thresholds and patterns as the Double version; the Float is widened to a double
        // when formatted.
        val stockPriceFormat = when {
            this!! >= 1000 -> {
                DecimalFormat("##0")
            }
            this >= 100 -> {
                DecimalFormat("###.0")
            }
            else -> {
                DecimalFormat("##0.00")
            }
        }
        stockPriceFormat.format(this)
    }
}

/**
 * 漲跌幅格式化
 *
 */
fun Double?.formatStockChangeRate(
    notValidText: String = STOCK_DISPLAY_DEFAULT
): String {
    return if (!isValid()) {
        notValidText
    } else {
        // Non-negative values are tested from the largest down and negatives from the most
        // negative up, and each value takes the first match: 1234.6 gives "+1235%", 12.3 gives
        // "+12.30%", 0.0 gives "+0.00%" and -150.26 gives "-150.3%", which keeps DecimalFormat's
        // default "-" prefix.
        val stockChangRateFormat = when {
            this!! >= 1000 -> {
                DecimalFormat("##0").apply {
                    positivePrefix = "+"
                    positiveSuffix = "%"
                }
            }
            this >= 100 -> {
                DecimalFormat("###.0").apply {
                    positivePrefix = "+"
                    positiveSuffix = "%"
                }
            }
            this >= 0 -> {
                DecimalFormat("##0.00").apply {
                    positivePrefix = "+"
                    positiveSuffix = "%"
                }
            }
            this <= -1000 -> {
                DecimalFormat("##0").apply {
                    negativeSuffix = "%"
                }
            }
            this <= -100 -> {
                DecimalFormat("###.0").apply {
                    negativeSuffix = "%"
                }
            }
            this <= 0 -> {
                DecimalFormat("##0.00").apply {
                    negativeSuffix = "%"
                }
            }
            else -> {
                DecimalFormat("##0.00")
            }
        }
        stockChangRateFormat.format(this)
    }
}

/**
 * 漲跌幅格式化
 *
 */
fun Double?.formatStockChangeRate(
    prefixFormat: (Double) -> String,
    suffixFormat: (Double) -> String,
    zeroString: String = STOCK_DISPLAY_DEFAULT,
    notValidText: String = STOCK_DISPLAY_DEFAULT
): String {
    return if (!isValid()) {
        notValidText
    } else {
        // The affixes are computed once from the value, so callers can choose them by sign or
        // size.
        val prefix = prefixFormat(this!!)
        val suffix = suffixFormat(this)
        val stockChangRateFormat = when {
            this >= 1000 -> {
                DecimalFormat("##0").apply {
                    positivePrefix = prefix
                    positiveSuffix = suffix
                }
            }
            this >= 100 -> {
                DecimalFormat("###.0").apply {
                    positivePrefix = prefix
                    positiveSuffix = suffix
                }
            }
            this >= 0 -> {
                DecimalFormat("##0.00").apply {
                    positivePrefix = prefix
                    positiveSuffix = suffix
                }
            }
            // Negative branches set the negative affixes, so negatives get the caller's prefix and
            // suffix in place of DecimalFormat's default "-".
            this <= -1000 -> {
                DecimalFormat("##0").apply {
                    negativePrefix = prefix
                    negativeSuffix = suffix
                }
            }
            this <= -100 -> {
                DecimalFormat("###.0").apply {
                    negativePrefix = prefix
                    negativeSuffix = suffix
                }
            }
            this <= 0 -> {
                DecimalFormat("##0.00").apply {
                    negativePrefix = prefix
                    negativeSuffix = suffix
                }
            }
            else -> {
                DecimalFormat("##0.00")
            }
        }
        // Only an exact zero skips the number: with prefix "+", suffix "%" and zeroString "-", the
        // result is "+-%"; 0.001 still goes through the formatter and gives "+0.00%".
        if (this == 0.0) {
            prefix + zeroString + suffix
        } else {
            stockChangRateFormat.format(this)
        }
    }
}

/**
 * 取得漲跌 SpannableString,
 * 當 change 大於 0 則在前方加上紅色三角, 小於 0 則加上綠色三角
 */
fun Context.getChangeSpannableString(change: Double?): CharSequence {
    // Null and exact zero both give the dash resource, so an unchanged price shows neither a
    // triangle nor a number.
    return if (change == null) {
        getString(R.string.template_dash)
    } else if (change > 0) {
        // The number keeps the sign from formatStockPrice, so -1.5 is inserted as "-1.50".
        SpannableString(
            getString(
                R.string.template_stock_info_realtime_change_format,
                change.formatStockPrice()
            )
        ).apply {
            // The image covers the first character of the formatted string, whatever the format
            // resource puts there; the 1 passed to ImageSpan aligns the drawable to the text
            // baseline.
            setSpan(
                ImageSpan(this@getChangeSpannableString, R.drawable.template_icon_triangle_red, 1),
                0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    } else if (change < 0) {
        SpannableString(
            getString(
                R.string.template_stock_info_realtime_change_format,
                change.formatStockPrice()
            )
        ).apply {
            setSpan(
                ImageSpan(
                    this@getChangeSpannableString,
                    R.drawable.template_icon_triangle_green,
                    1
                ),
                0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    } else {
        getString(R.string.template_dash)
    }
}
