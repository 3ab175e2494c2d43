/*
 * Holds one candlestick tick for a stock (volumes, close, high and low prices, timestamp, serial
 * number) and orders ticks by serial number; comparison with any other message type defers to the
 * base ordering.
 */
package com.privovio.productionline.template.model.realtime.candlestick

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * K線跳動
 *
 */
data class CandleStickChartTick(
    val stockNumber: String,
    val intervalTotalVolume: Long?,
    val closePrice: Double?,
    val totalVolume: Long?,
    val timeStamp: Long?,
    val serialNumber: Int?,
    val highestPrice: Double?,
    val lowestPrice: Double?
) : ChannelEvent.Message.Base() {

    companion object {
        const val DATA_TYPE = "CandlestickChartTick<StockCommodity, StockTick>"
    }

    /**
     * Two ticks that both lack serial numbers compare as equal.
     */
    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        if (other !is CandleStickChartTick) {
            return super.compareTo(other)
        }
        // A missing serial number sorts before any present one
        return when {
            serialNumber == null -> {
                if (other.serialNumber == null) return 0 else -1
            }
            other.serialNumber == null -> {
                return 1
            }
            else -> {
                // Serials 7 and 5 give 1, and 5 and 7 give -1; the earlier branches already
                // handled both nulls.
                if (serialNumber!! > other.serialNumber!!) return 1 else if (serialNumber!! < other.serialNumber!!) return -1 else 0
            }
        }
    }
}
