/*
 * Gson model for one long average line row: its Chinese JSON keys map to the stock number, name,
 * closing price and the 60MA and 120MA values, all as nullable strings.
 */
package com.privovio.productionline.template.model.dtnodata.averageline

import com.google.gson.annotations.SerializedName

data class StockLongAverageLineData(
    @SerializedName("股票代號") val stockNumber: String?,
    @SerializedName("股票名稱") val stockName: String?,
    @SerializedName("收盤價") val closingPrice: String?,
    @SerializedName("60MA") val sixtyMALine: String?,
    @SerializedName("120MA") val oneHundredTwentyMALine: String?
)
