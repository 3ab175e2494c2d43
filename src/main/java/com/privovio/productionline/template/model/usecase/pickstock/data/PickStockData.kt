/*
 * Holds one stock's row: its number and name, nine intraday prices that stay null until a realtime
 * snapshot fills them, an image path, and matching after-market title and value lists.
 */
package com.privovio.productionline.template.model.usecase.pickstock.data

import com.privovio.productionline.template.extension.toStockTickLineImageUrl

data class PickStockData(
    val stockNumber: String,
    val stockName: String = "-",
    val highestPrice: Double? = null,
    val lowestPrice: Double? = null,
    val openPrice: Double? = null,
    val closePrice: Double? = null,
    val dealPrice: Double? = null,
    val changePrice: Double? = null,
    val changeRate: Double? = null,
    val limitUpPrice: Double? = null,
    val limitDownPrice: Double? = null,
    val imagePath: String = stockNumber.toStockTickLineImageUrl(),
    val afterMarketTitleList: List<String>, //盤後
    val afterMarketDataList: List<String>
)
