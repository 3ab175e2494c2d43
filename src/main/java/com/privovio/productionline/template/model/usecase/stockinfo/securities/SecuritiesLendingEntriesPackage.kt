/*
 * Holds the chart series for securities lending data as one value: two bar series for margin and
 * securities differences, and five line series.
 */
package com.privovio.productionline.template.model.usecase.stockinfo.securities

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

/**
 * Nothing ties the seven lists together, so their lengths and x positions may differ.
 */
data class SecuritiesLendingEntriesPackage(
    val marginDifferenceBarEntries: List<BarEntry>,
    val securitiesDifferenceBarEntries: List<BarEntry>,
    val marginRemainderEntries: List<Entry>,
    val securitiesRemainderEntries: List<Entry>,
    val closePriceEntries: List<Entry>,
    val securitiesMarginRatioEntries: List<Entry>,
    val securitiesSellingCreditBalanceEntries: List<Entry>,
)
