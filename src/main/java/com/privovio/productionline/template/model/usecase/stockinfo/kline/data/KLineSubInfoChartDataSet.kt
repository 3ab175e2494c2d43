package com.privovio.productionline.template.model.usecase.stockinfo.kline.data

import com.github.mikephil.charting.data.Entry

// K線副圖Data set，Ex: KD、RSI、MACD
data class KLineSubInfoChartDataSet(
    val entries: List<Entry>
)
