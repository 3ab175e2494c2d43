package com.privovio.productionline.template.view.customview.chart.data

import com.github.mikephil.charting.data.DataSet

/**
 * 顯示Y軸資料
 *
 * 繼承自 [ChartCaption] 以用於圖表上方顯示的視圖圖例
 * 繼承自 [ChartUnit] 以顯示單位
 *
 * @see [ChartCaption]
 * @see [ChartUnit]
 */
interface CommonChartYAxis: ChartYAxis,ChartCaption, ChartUnit {

    /**
     * 根據 [label] 獲取 dataset 資料集合
     *
     * @param label 資料集的標籤
     * @return DataSet<*> dataset 資料集合
     */
    fun getDataSet(label: String): DataSet<*>

}
