package com.privovio.productionline.template.extension

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.privovio.productionline.template.R
import java.math.BigDecimal

@get:ColorRes
val PRICE_UP_COLOR_ID = R.color.template_stock_up_color

@get:ColorRes
val PRICE_DOWN_COLOR_ID = R.color.template_stock_down_color

@get:ColorRes
val PRICE_DEFAULT_COLOR_ID = R.color.template_color_ffffff

fun Context.getColorCompat(@ColorRes id: Int) = ContextCompat.getColor(this, id)

/**
 * Get color resource Id by compare with [compareNumber], Double number will be converted to [BigDecimal] before compare
 * e.g.
 * if 1.02 > 1.00 will return [PRICE_UP_COLOR_ID]
 * if 1.0 = 1 will return [PRICE_DEFAULT_COLOR_ID]
 * */
fun Double?.getColorIdByPositiveOrNegative(compareNumber: Double? = 0.0): Int {
    // Built from toString so 0.1 compares as written rather than as its binary expansion; NaN or
    // infinite values, which the BigDecimal constructor rejects, give the default color.
    if (this?.isFinite() == false || compareNumber?.isFinite() == false) return PRICE_DEFAULT_COLOR_ID
    val compareBigNumber = if(compareNumber!=null) BigDecimal(compareNumber.toString()) else BigDecimal(0.0.toString())
    return if (this != null) {
        val bigDecimal = BigDecimal(toString())
        // compareTo ignores scale, so 1.0 equals 1, and these ranges cover any negative or
        // positive result.
        when (bigDecimal.compareTo(compareBigNumber)) {
            in 1..Int.MAX_VALUE -> PRICE_UP_COLOR_ID
            in (Int.MIN_VALUE..-1) -> PRICE_DOWN_COLOR_ID
            else -> PRICE_DEFAULT_COLOR_ID
        }
    } else {
        PRICE_DEFAULT_COLOR_ID
    }
}

/**
 * Get color resource Id by compare with [compareNumber],
 * e.g.
 * if 1 > 0 will return [PRICE_UP_COLOR_ID]
 * if 0 = 0 will return [PRICE_DEFAULT_COLOR_ID]
 * */
fun Long?.getColorIdByPositiveOrNegative(compareNumber: Long? = 0L): Int {
    // A null compareNumber counts as 0, and a null receiver always gives the default color.
    val compareLongNumber = compareNumber ?: 0L
    return when {
        this == null -> {
            PRICE_DEFAULT_COLOR_ID
        }
        this > compareLongNumber -> {
            PRICE_UP_COLOR_ID
        }
        this < compareLongNumber -> {
            PRICE_DOWN_COLOR_ID
        }
        else -> {
            PRICE_DEFAULT_COLOR_ID
        }
    }
}

/**
 * Get color resource Id by compare with [compareNumber],
 * e.g.
 * if 1 > 0 will return [PRICE_UP_COLOR_ID]
 * if 0 = 0 will return [PRICE_DEFAULT_COLOR_ID]
 * */
fun Float?.getColorIdByPositiveOrNegative(compareNumber: Float? = 0f): Int {
    // NaN fails both comparisons, so it gives the default color.
    val compareLongNumber = compareNumber ?: 0f
    return when {
        this == null -> {
            PRICE_DEFAULT_COLOR_ID
        }
        this > compareLongNumber -> {
            PRICE_UP_COLOR_ID
        }
        this < compareLongNumber -> {
            PRICE_DOWN_COLOR_ID
        }
        else -> {
            PRICE_DEFAULT_COLOR_ID
        }
    }
}

/**
 * Get color resource Id by compare with [compareNumber],
 * e.g.
 * if 1 > 0 will return [PRICE_UP_COLOR_ID]
 * if 0 = 0 will return [PRICE_DEFAULT_COLOR_ID]
 * */
fun Int?.getColorIdByPositiveOrNegative(compareNumber: Int? = 0): Int {
    val compareLongNumber = compareNumber ?: 0
    return when {
        this == null -> {
            PRICE_DEFAULT_COLOR_ID
        }
        this > compareLongNumber -> {
            PRICE_UP_COLOR_ID
        }
        this < compareLongNumber -> {
            PRICE_DOWN_COLOR_ID
        }
        else -> {
            PRICE_DEFAULT_COLOR_ID
        }
    }
}
