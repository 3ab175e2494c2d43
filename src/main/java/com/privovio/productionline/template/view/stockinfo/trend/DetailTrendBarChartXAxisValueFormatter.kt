/*
 * Labels the trend bar chart's x axis with on-the-hour times at five exact x positions, 60 apart,
 * and leaves every other position blank.
 */
package com.privovio.productionline.template.view.stockinfo.trend

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * X 軸 Label 格式器，只在特定位置顯示整點時間
 */
class DetailTrendBarChartXAxisValueFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return when (value) {
            15f -> "9:00"
            75f -> "10:00"
            135f -> "11:00"
            195f -> "12:00"
            255f -> "13:00"
            else -> ""
        }
    }
}
