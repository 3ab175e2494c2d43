package com.privovio.productionline.template.model.realtime.candlestick

import com.google.gson.annotations.SerializedName

/**
 * 技術線圖 websocket 參數
 */
data class CandleStickChartTickValue(
    @SerializedName("Commodity")
    val commKey: String,
    @SerializedName("MinuteInterval")
    val minuteInterval: Int
)
