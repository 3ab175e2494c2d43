/*
 * Holds one stock's quote snapshot; prices stay null when unknown and the name defaults to a dash.
 */
package com.privovio.productionline.template.view.pickstock.data

import com.privovio.productionline.template.extension.toStockTickLineImageUrl

/**
 * imagePath is computed from stockNumber only at construction, so copy(stockNumber = ...) keeps
 * the old path.
 */
data class PickStockMainData(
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
    val isVisible: Boolean = false
)
