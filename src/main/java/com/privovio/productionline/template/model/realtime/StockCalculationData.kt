/*
 * Carries one stock's price snapshot as a channel message, ordered by serialNumber against its own
 * class and by the base comparison against anything else.
 */
package com.privovio.productionline.template.model.realtime

import com.privovio.additionalinformation.model.vo.ChannelEvent

data class StockCalculationData(
    val serialNumber: Long,
    val stockNumber: String,
    val highestPrice: Double,
    val lowestPrice: Double,
    val openPrice: Double,
    var dealPrice: Double,
    var changePrice: Double,
    var changeRate: Double
) : ChannelEvent.Message.Base() {
    companion object {
        const val DATA_TYPE = "StockCalculation"
    }

    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return if (other is StockCalculationData) {
            // Serial 5 against 9 gives a negative result, so lower serials sort first; equal
            // serials give 0 even when prices differ.
            serialNumber.compareTo(other.serialNumber)
        } else {
            super.compareTo(other)
        }
    }
}
