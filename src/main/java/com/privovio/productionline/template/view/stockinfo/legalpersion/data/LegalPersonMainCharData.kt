/*
 * Holds the MPAndroidChart entry lists for one main chart: K-line candles, five-, twenty- and
 * sixty-day moving averages, and the booleanTop and booleanBottom lines.
 */
package com.privovio.productionline.template.view.stockinfo.legalpersion.data

import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry

data class LegalPersonMainCharData(
    val kLineEntries: List<CandleEntry>,
    val fiveDayMoveAverageEntries: List<Entry>,
    val twentyDayMoveAverageEntries: List<Entry>,
    val sixtyDayMoveAverageEntries: List<Entry>,
    val booleanTopEntries: List<Entry>,
    val booleanBottomEntries: List<Entry>
)
