/*
 * Holds one stock's trend-chart data for display: the stock number plus optional price, x-axis,
 * amount, volume and limit values.
 */
package com.privovio.productionline.template.view.stockinfo.trend

data class TrendChartShowData(
    val stockNumber: String,
    val closePrice: Double?,
    val xAxis: Float?,
    val dealAmount: Long?,
    val refPrice: Double?,
    val totalVolume: Long?,
    val limitUpPrice: Double?,
    val limitDownPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val priceAverage: Double?
)
