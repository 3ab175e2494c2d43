/*
 * Bundles the bar entries and line entries that make up one main-force chart, so the use case can
 * return them as a single value.
 */
package com.privovio.productionline.template.model.usecase.stockinfo.mainforce

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

data class MainForceEntriesPackage(
    val oneDayTrade: List<BarEntry>,
    val numberOfBuyersAndSellersBarEntries: List<BarEntry>,
    val fiveDayTradeEntries: List<Entry>,
    val twentyDayTradeEntries: List<Entry>,
    val closePriceEntries: List<Entry>
)
