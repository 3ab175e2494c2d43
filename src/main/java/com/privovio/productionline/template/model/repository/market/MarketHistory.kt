/*
 * One market data point: nullable close price and volume at a millisecond timestamp.
 */
package com.privovio.productionline.template.model.repository.market

data class MarketHistory(
    val closePrice: Double?,
    val volume: Long?,
    val timeInMillis: Long
)
