/*
 * Formats chart values with toNumberFormat(count = 2, addThousandsSign = true), except that a
 * value exactly equal to axisMinimum is replaced by the unit in parentheses when a unit is given.
 */
package com.privovio.productionline.template.view.customview.chart.valueformatter

import com.privovio.productionline.template.extension.toNumberFormat
import com.github.mikephil.charting.formatter.ValueFormatter

class CommonPercentFormatter(private val axisMinimum: Float, private val unit: String? = null) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return when (value) {
            // A null unit makes the minimum use the same number formatting as every other value.
            axisMinimum -> unit?.let{
                "($it)"
            } ?: value.toNumberFormat(count = 2, addThousandsSign = true)
            else -> value.toNumberFormat(count = 2, addThousandsSign = true)
        }
    }
}
