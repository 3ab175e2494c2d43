/*
 * Holds a futures calculation snapshot with nullable price fields, a required millisecond
 * timestamp and market histories.
 */
package com.privovio.productionline.template.model.repository.market

data class FuturesCalculationRealtimeData(
    val closePrice: Double?,
    val priceChange: Double?,
    val priceChangePercentage: Double?,
    val timeInMillis: Long,
    val histories: List<MarketHistory>
)
