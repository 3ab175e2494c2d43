/*
 * Carries one stock's average price at a tick, with an index, sequence number and timestamp, as a
 * channel event message.
 */
package com.privovio.productionline.template.model.realtime.tickaverage

import com.privovio.additionalinformation.model.vo.ChannelEvent

data class TickAveragePriceStockTick(
    /** 股號 */
    val stockNumber: String,
    /** 索引 */
    val index: Int,
    /** 序列號 */
    val seqNo: Long,
    /** 時間 */
    val timestamp: Long,
    /** 均價 */
    val averagePrice: Double
) : ChannelEvent.Message.Base() {
    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return if (other is TickAveragePriceStockTick) {
            // Orders by the stock number string alone, so "2330" against "2454" gives -1, and
            // equal numbers give 0 whatever the index, seqNo or timestamp.
            when {
                stockNumber > other.stockNumber -> 1
                stockNumber < other.stockNumber -> -1
                else -> 0
            }
        } else {
            super.compareTo(other)
        }
    }

    companion object {
        const val DATA_TYPE = "TickAveragePrice<StockTick>"
    }
}
