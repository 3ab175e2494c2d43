/*
 * Formats chart values as abbreviated large numbers through LargeValueFormatter, except that a
 * value exactly equal to axisMinimum is shown as the unit in parentheses when a unit is given.
 */
package com.privovio.productionline.template.view.customview.chart.valueformatter

import com.github.mikephil.charting.formatter.LargeValueFormatter

/**
 * 大數格式化,但當value 與 axisMinimum一樣則只return單位
 * ex（單位「元」）：12K、3M、16k、($)
 */
class CommonLargeValueFormatter(private val axisMinimum: Float, private val unit: String? = null) : LargeValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return when (value) {
            // The float comparison is exact, so only the axis minimum itself matches; with
            // axisMinimum 0f and unit "元" it gives "(元)", and with a null unit it falls back to
            // the normal large-number text.
            axisMinimum -> {
                unit?.let {
                    "($it)"
                } ?: super.getFormattedValue(value)
            }
            else -> super.getFormattedValue(value)
        }
    }
}
