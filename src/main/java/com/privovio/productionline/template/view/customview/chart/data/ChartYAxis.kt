package com.privovio.productionline.template.view.customview.chart.data

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * 顯示Y軸資料
 *
 */
interface ChartYAxis {

    /**
     * 指向哪條軸
     */
    val axisDependency: YAxis.AxisDependency

    /**
     * 負責顯示Y軸數據
     * @param yAxis [YAxis] [ValueFormatter] 取值方式，以哪條為基準
     * @param unit [String] 單位文字
     */
    fun getValueFormatter(yAxis: YAxis, unit: String): ValueFormatter

    /**
     * 根據 [value] 取得顯示於圖表上的顏色
     *
     * @param value y 軸標籤的數值
     */
    fun getAxisLabelColorId(value: Float) : Int
}
