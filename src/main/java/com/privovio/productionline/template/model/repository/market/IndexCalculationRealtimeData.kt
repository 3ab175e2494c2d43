/*
 * Holds an index calculation snapshot of up/down counts, prices, volumes and change values, all
 * nullable.
 */
package com.privovio.productionline.template.model.repository.market

/**
 * Only timeInMillis and histories are non-null, and no field has a default, so every argument must
 * be passed.
 */
data class IndexCalculationRealtimeData(
    val upCount: Int?,
    val downCount: Int?,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closePrice: Double?,
    val previousClosePrice: Double?,
    val singleVolume: Long?,
    val totalVolume: Long?,
    val priceChange: Double?,
    val priceChangePercentage: Double?,
    val timeInMillis: Long,
    val histories: List<MarketHistory>
)
