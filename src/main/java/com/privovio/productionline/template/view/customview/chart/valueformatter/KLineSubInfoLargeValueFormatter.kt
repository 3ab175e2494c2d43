/*
 * Formats the volume values in the K-line sub-chart through LargeValueFormatter, but writes zero
 * as a literal "0".
 */
package com.privovio.productionline.template.view.customview.chart.valueformatter

import com.github.mikephil.charting.formatter.LargeValueFormatter

/**
 * KLine第一根SubInfo量格式化,value為0顯示0（原預設會無法正常顯示）
 * ex（單位「張」）：0、12K、3M、16k
 */
class KLineSubInfoLargeValueFormatter: LargeValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Non-zero values are truncated toward zero by toInt before the parent formats them, so
        // 1500.7 is formatted as 1500; zero never reaches the parent.
        return when (value) {
            0F -> "0"
            else -> super.getFormattedValue(value.toInt().toFloat())
        }
    }
}
