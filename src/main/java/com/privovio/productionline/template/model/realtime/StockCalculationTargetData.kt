/*
 * Carries a stock price snapshot extended with deal, volume and time fields as a channel message,
 * ordered by serialNumber only among its own instances.
 */
package com.privovio.productionline.template.model.realtime

import com.privovio.additionalinformation.model.vo.ChannelEvent

data class StockCalculationTargetData(
    val serialNumber: Long,
    val stockNumber: String,
    val highestPrice: Double,
    val lowestPrice: Double,
    val openPrice: Double,
    var dealPrice: Double,
    var changePrice: Double,
    var changeRate: Double,
    val dealAmount: Long?,
    val totalAmount: Long?,
    val transactionType: Byte?,
    var totalBidVolume: Long,
    var totalAskVolume: Long,
    val dealTime: Long?
) : ChannelEvent.Message.Base() {
    companion object {
        /**
         * Same string as StockCalculationData.DATA_TYPE, so this tag alone does not tell the two
         * message classes apart.
         */
        const val DATA_TYPE = "StockCalculation"
    }

    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        // A StockCalculationData is not this class, so comparing against one falls through to the
        // base comparison.
        return if (other is StockCalculationTargetData) {
            serialNumber.compareTo(other.serialNumber)
        } else {
            super.compareTo(other)
        }
    }
}
