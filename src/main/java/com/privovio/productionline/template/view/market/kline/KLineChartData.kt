/*
 * Holds the data types behind a K-line chart. Entries keeps the chart entries for candles, three
 * moving averages, volume bars and legal-person bars. OriginalData pairs those entries with
 * history rows and a map from float x values to long values. KLineShowData carries the assembled
 * chart data objects, and HighlightShowData carries the values shown for one highlighted x index.
 * Only Entries is a subtype of the sealed class.
 */
package com.privovio.productionline.template.view.market.kline

import com.privovio.productionline.template.extension.entriesEquals
import com.privovio.productionline.template.model.room.taiexhistory.TaiexHistoryEntity
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry

sealed class KLineChartData {

    data class Entries(
        val candleEntries: List<CandleEntry>,
        val ma5Entries: List<Entry>,
        val ma20Entries: List<Entry>,
        val ma60Entries: List<Entry>,
        val volumeBarEntries: List<BarEntry>,
        val legalPersonBarEntries: List<BarEntry>
    ) : KLineChartData() {
        /**
         * Equality compares the six lists with entriesEquals instead of the default data class
         * list equality, and an identical reference returns true at once.
         */
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                // The class check rejects null and other types, and the is check smart-casts other
                // so its fields can be read below.
                javaClass != other?.javaClass || other !is Entries -> false
                else -> {
                    // The && chain stops at the first list pair that differs.
                    candleEntries.entriesEquals(other.candleEntries) &&
                        ma5Entries.entriesEquals(other.ma5Entries) &&
                        ma20Entries.entriesEquals(other.ma20Entries) &&
                        ma60Entries.entriesEquals(other.ma60Entries) &&
                        volumeBarEntries.entriesEquals(other.volumeBarEntries) &&
                        legalPersonBarEntries.entriesEquals(other.legalPersonBarEntries)
                }
            }
        }
    }

    data class OriginalData(
        val entries: Entries,
        val histories: List<TaiexHistoryEntity>,
        val indexDataMap: Map<Float, Long>
    )

    data class KLineShowData(
        val combinedData: CombinedData,
        val volumeBarData: BarData,
        val legalPersonBarData: BarData,
        val histories: List<TaiexHistoryEntity>,
        val indexDataMap: Map<Float, Long>
    )

    /**
     * The price and average fields are nullable, but the time and legal-person trade fields are
     * not.
     */
    data class HighlightShowData(
        val highlightXIndex: Float,
        val openPrice: Double?,
        val highPrice: Double?,
        val lowPrice: Double?,
        val closePrice: Double?,
        val fiveDayAverageLine: Double?,
        val twentyDayAverageLine: Double?,
        val sixtyDayAverageLine: Double?,
        val timeInMillis: Long,
        val totalVolumeInHundredMillion: Double?,
        val legalPersonTradeInThousand: Long
    )
}
