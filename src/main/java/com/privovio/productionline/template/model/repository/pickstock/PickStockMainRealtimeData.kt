package com.privovio.productionline.template.model.repository.pickstock

/**
 * 選股首頁 即時行情資料
 */
data class PickStockMainRealtimeData(
    val stockNumber: String,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val openPrice: Double?,
    val closePrice: Double?,
    val dealPrice: Double?,
    val changePrice: Double?,
    val changeRate: Double?,
    val limitUpPrice: Double?,
    val limitDownPrice: Double?
)
