/*
 * Adds the list of focus-data header labels to a chart tab's title IDs.
 */
package com.privovio.productionline.template.view.customview.chart.data

interface CommonChartTab: HistoryDataTitleLabel{

    /**
     * 顯示固定焦點資料視圖的所有的大標題
     */
    val allFocusDataInfoLabel: List<FocusDataInfoLabel>

}
