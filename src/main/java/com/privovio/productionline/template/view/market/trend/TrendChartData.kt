/*
 * Holds the states of the trend chart's data as one sealed hierarchy: raw entry lists, those
 * entries with the chart open time, the built line and bar data ready to show, and preformatted
 * values for a highlighted point. Entries is nested inside each of the other list-based states.
 */
package com.privovio.productionline.template.view.market.trend

import com.privovio.productionline.template.extension.entriesEquals
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData

/**
 * MPAndroidChart圖表需要的資料
 */
sealed class TrendChartData {

    data class Entries(
        val twa00Entries: List<Entry>,
        val twa00BarEntries: List<BarEntry>,
        val txf1Entries: List<Entry>
    ) : TrendChartData() {

        /**
         * Compares the three lists through entriesEquals instead of the data class default; all
         * three must match, and the same reference returns true at once.
         */
        override fun equals(other: Any?): Boolean {
            return if (this === other) true
            else {
                // Null or a different class gives false; the is check also smart-casts other so
                // its lists can be read.
                if (javaClass != other?.javaClass || other !is Entries) {
                    return false
                }
                twa00Entries.entriesEquals(other.twa00Entries)
                    && twa00BarEntries.entriesEquals(other.twa00BarEntries)
                    && txf1Entries.entriesEquals(other.txf1Entries)
            }
        }
    }

    data class OriginalData(
        val entries: Entries,
        val openTimeInMillis: Long
    ) : TrendChartData()

    data class ChartShowData(
        val entries: Entries,
        val lineData: LineData,
        val barData: BarData,
        val openTimeInMillis: Long
    ) : TrendChartData()

    /**
     * Everything but the x index is a ready-to-show String.
     */
    data class HighLightData(
        val highlightXIndex: Float,
        val formatHighlightTime: String,
        val highlightTwa00Price: String,
        val highlightTxf1Price: String,
        val highlightVolume: String
    ) : TrendChartData()
}
