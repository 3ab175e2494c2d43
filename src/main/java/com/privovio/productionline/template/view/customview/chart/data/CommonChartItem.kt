package com.privovio.productionline.template.view.customview.chart.data

/**
 * Groups the legend captions with the left and right Y-axis definitions of one chart.
 */
interface CommonChartItem {

    val chartCaptionList: List<ChartCaption>

    /**
     * 用於繪製左邊 Y 軸
     */
    val axisLeft: CommonChartYAxis

    /**
     * 用於繪製右邊 Y 軸
     */
    val axisRight: CommonChartYAxis

}
