/*
 * Carries one stock's price and volume snapshot as an immutable value, with only stockNumber
 * required.
 */
package com.privovio.productionline.template.view.stockinfo.data

/**
 * Unset numeric fields stay null rather than zero, so a missing value differs from a real 0.0 or
 * 0.
 */
data class StockInfoMainData(
    val stockNumber: String,
    val refPrice: Double? = null,
    val highestPrice: Double? = null,
    val lowestPrice: Double? = null,
    val openPrice: Double? = null,
    val closePrice: Double? = null,
    val dealPrice: Double? = null,
    val changePrice: Double? = null,
    val changeRate: Double? = null,
    val dealAmount: Long? = null,
    val totalAmount: Long? = null,
    val dealTime: Long? = null,
    val limitUpPrice: Double? = null,
    val limitDownPrice: Double? = null,
    val transactionType: Byte? = null,
    val isNeedAnimator: Boolean = false,
    val totalBidVolume: Long? = null,
    val totalAskVolume: Long? = null
)
