/*
 * Pairs twa00 index and txf1 futures calculation data into one immutable value, compared by both
 * fields.
 */
package com.privovio.productionline.template.view.market.trend

import com.privovio.productionline.template.model.repository.market.FuturesCalculationRealtimeData
import com.privovio.productionline.template.model.repository.market.IndexCalculationRealtimeData

data class TrendEvent(
    val twa00Realtime: IndexCalculationRealtimeData,
    val txf1Realtime: FuturesCalculationRealtimeData
)
