/*
 * Holds one price snapshot (close, change, change percentage, single and total volume, time in
 * milliseconds) together with a list of history entities.
 */
package com.privovio.productionline.template.view.market.kline

import com.privovio.productionline.template.model.room.taiexhistory.TaiexHistoryEntity

data class KLineEvent(
    val closePrice: Double,
    val changePrice: Double,
    val changePercentage: Double,
    val singleVolume: Long,
    val totalVolume: Long,
    val timeInMillis: Long,
    val histories: List<TaiexHistoryEntity>
)
