package com.privovio.productionline.template.extension

import android.content.res.Resources
import android.util.TypedValue
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.pow

/**
 * Uses the system display metrics, so no Context is needed, but any per-app or per-window display
 * override is not reflected.
 */
fun Number.dpToPx(): Float {
    val floatValue = this.toFloat()
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, floatValue, Resources.getSystem().displayMetrics
    )
}


/**
 * Also scales by the system font scale, taken from the same system display metrics.
 */
fun Number.spToPx(): Float {
    val floatValue = this.toFloat()
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, floatValue, Resources.getSystem().displayMetrics
    )
}


/**
 * Transform Number? to a string formatted with [DecimalFormat].
 *
 * null will return [invalidText]
 *
 * @param count count of decimal points,[count] = 3 -> 10.024, if the original number is like 10.0236543,will be rounded with [roundingMode]
 * @param roundingMode The roundingMode used to round the number
 * @param autoFillZero Whether to automatically fill the decimal point in [count]
 * @param negativePrefix The negativePrefix used to prefix for negative number
 * @param positivePrefix The positivePrefix used to prefix for positive number
 * @param invalidText If the number is null, return [invalidText]
 */
fun Number?.toNumberFormat(
    autoFillZero: Boolean = true,
    count: Int = 0,
    roundingMode: RoundingMode = RoundingMode.HALF_EVEN,
    negativePrefix: String = "-",
    positivePrefix: String = "",
    invalidText: String = "-",
    addThousandsSign: Boolean = false
): String {
    if (this == null) {
        return invalidText
    }
    // DecimalFormat() takes the default locale's symbols, so the decimal and grouping separators
    // can differ by device locale.
    val decimalFormat = DecimalFormat()
    decimalFormat.applyPattern(
        if (autoFillZero) {
            // "###," before the integer digits sets a grouping size of 3, e.g. 1234567 with count
            // 2 gives "1,234,567.00".
            val thousandsSign = if (addThousandsSign) "###," else ""
            // Kept as a separate branch so the pattern never ends in a bare "." with no fraction
            // digits.
            if (count == 0) {
                "${thousandsSign}##0"
            } else {
                "${thousandsSign}##0." + "0".repeat(count)
            }
        } else {
            // "#" digits are optional, e.g. 3.1 with count 2 gives "3.1" here but "3.10" when
            // filling zeros; with no required integer digit, a value below 1 may print without a
            // leading 0.
            val thousandsSign = if (addThousandsSign) "###," else ""
            if (count == 0) {
                "${thousandsSign}###"
            } else {
                "${thousandsSign}###." + "#".repeat(count)
            }
        }
    )
    // Set after applyPattern, because applying a pattern resets the prefixes, e.g. positivePrefix
    // "+" turns 3 into "+3".
    decimalFormat.negativePrefix = negativePrefix
    decimalFormat.positivePrefix = positivePrefix
    // With HALF_EVEN and count 0, 2.5 gives "2" and 3.5 gives "4".
    decimalFormat.roundingMode = roundingMode
    return decimalFormat.format(this)
}


private val ONE_TRILLION = 10.0.pow(12)
private val ONE_HUNDRED_MILLION = 10.0.pow(8)
private val TEN_THOUSAND = 10.0.pow(4)

/**
 * Transform double number to percent format.
 * @param count count of decimal points,[count] = 3 -> 10.024, if the original number is like 10.0236543,will be rounded with [roundingMode]
 * @param roundingMode The roundingMode used to round the number
 * @param autoFillZero Whether to automatically fill the decimal point in [count]
 * @param negativePrefix The negativePrefix used to prefix for negative number
 * @param positivePrefix The positivePrefix used to prefix for positive number
 * @param invalidText Passed on to [toNumberFormat]
 */
fun Double.toPercentNumberFormat(
    autoFillZero: Boolean = true,
    count: Int = 0,
    roundingMode: RoundingMode = RoundingMode.HALF_EVEN,
    negativePrefix: String = "-",
    positivePrefix: String = "",
    invalidText: String = "-"
): String {
    // The ratio is scaled by 100 first, e.g. 0.1234 with count 1 gives "12.3%".
    return "${
        (this * 100).toNumberFormat(
            autoFillZero = autoFillZero,
            count = count,
            roundingMode = roundingMode,
            negativePrefix = negativePrefix,
            positivePrefix = positivePrefix,
            invalidText = invalidText
        )
    }%"
}

/**
 * Transform Number to NumberUnit format.
 * null will return [invalidText]
 * @param count count of decimal points,[count] = 3 -> 10.024, if the original number is like 10.0236543,will be rounded with [roundingMode]
 * @param roundingMode The roundingMode used to round the number
 * @param autoFillZero Whether to automatically fill the decimal point in [count]
 * @param negativePrefix The negativePrefix used to prefix for negative number
 * @param positivePrefix The positivePrefix used to prefix for positive number
 * @param invalidText If the number is null, return [invalidText]
 * @param orderNumber Use this number to divide the number and use corresponding Unit
 * @param isUseOrderUnit Whether to use [orderUnit] to override Unit
 * @param orderUnit Use to override unit
 */
fun Number?.toNumberUnitFormat(
    autoFillZero: Boolean = true,
    count: Int = 0,
    roundingMode: RoundingMode = RoundingMode.HALF_EVEN,
    negativePrefix: String = "-",
    positivePrefix: String = "",
    invalidText: String = "-",
    addThousandsSign: Boolean = false,
    orderNumber: Double = -1.0,
    isUseOrderUnit: Boolean = false,
    orderUnit: String = ""
): String {
    if (this == null) {
        return invalidText
    }
    // Truncates to Long before dividing, so any fraction of the input is dropped, e.g. 12345.9 is
    // treated as 12345.
    val longNumber = this.toLongOrZero()
    var order = ""
    // -1.0 selects a unit automatically, 0.0 returns invalidText instead of dividing by zero, and
    // any other value divides without adding a unit.
    val unitNumber = when (orderNumber) {
        -1.0 -> {
            // auto unit
            when {
                // Comparisons are strict and only against positive thresholds: exactly 10000 stays
                // "10000", 12345 with count 1 gives "1.2萬", and negative numbers never get a unit.
                longNumber > ONE_TRILLION -> {
                    order = "兆"
                    longNumber / ONE_TRILLION
                }
                longNumber > ONE_HUNDRED_MILLION -> {
                    order = "億"
                    longNumber / ONE_HUNDRED_MILLION
                }
                longNumber > TEN_THOUSAND -> {
                    order = "萬"
                    longNumber / TEN_THOUSAND
                }
                else -> longNumber.toDouble()
            }
        }
        0.0 -> {
            return invalidText
        }
        else -> longNumber / orderNumber
    }
    // When enabled, orderUnit replaces the auto-chosen unit, even when it is empty.
    order = if (isUseOrderUnit) {
        orderUnit
    } else {
        order
    }
    return unitNumber.toNumberFormat(
        autoFillZero = autoFillZero,
        count = count,
        roundingMode = roundingMode,
        negativePrefix = negativePrefix,
        positivePrefix = positivePrefix,
        invalidText = invalidText,
        addThousandsSign = addThousandsSign
    ) + order
}


/**
 * Transform number to Long ,if the number is null,will return 0L
 */
fun Number?.toLongOrZero(): Long {
    // toLong truncates toward zero, and NaN becomes 0.
    return this?.toLong() ?: 0L
}

/**
 * Transform number to Float ,if the number is null,will return 0f
 */
fun Number?.toFloatOrZero(): Float {
    return this?.toFloat() ?: 0f
}

/**
 * Transform string to Double ,if the string is null or not a number,will return NaN
 */
fun String?.toDoubleOrNaN(): Double {
    // NaN never equals itself, so check the result with isNaN().
    return this?.toDoubleOrNull() ?: Double.NaN
}

/**
 * Transform string to Long ,if the string is null or not a number,will return 0L
 */
fun String?.toLongOrZero(): Long {
    return this?.toLongOrNull() ?: 0L
}
