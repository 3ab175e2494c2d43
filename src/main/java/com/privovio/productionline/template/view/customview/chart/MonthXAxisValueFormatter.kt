/*
 * Labels X-axis positions with a two-digit month, looked up from a caller-supplied
 * index-to-Calendar map through one lazily built shared formatter.
 */
package com.privovio.productionline.template.view.customview.chart

import com.privovio.discussblock.model.vo.Const
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 特別轉換月份的 X 軸的格式
 *
 * @property indexTimeMapping Map<Float, Calendar> key 為 X 軸索引, value 為時間
 */
class MonthXAxisValueFormatter(private val indexTimeMapping: Map<Float, Calendar>) :
    ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        // Keys must match exactly: with only 2f mapped, value 2.5f finds nothing and the label is
        // empty.
        return indexTimeMapping[value]?.let {
            MONTH_FORMATTER.format(it.time)
        } ?: EMPTY_STRING
    }

    companion object {
        private const val EMPTY_STRING = ""
        private val MONTH_FORMATTER by lazy {
            SimpleDateFormat("MM",
                Const.DEFAULT_LOCALE
            )
        }
    }
}
