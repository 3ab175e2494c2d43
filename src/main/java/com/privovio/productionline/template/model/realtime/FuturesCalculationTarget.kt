/*
 * Holds one futures quote as a channel message, keyed by commKey, with price, volume, change and
 * timing fields.
 */
package com.privovio.productionline.template.model.realtime

import com.privovio.additionalinformation.model.vo.ChannelEvent

data class FuturesCalculationTarget(
    val serialNumber: Int,
    val commKey: String,
    val change: Double,
    val dealPrice: Double,
    val dealAmount: Int,
    val totalAmount: Int,
    val changeRate: Double,//漲幅%
    val dealTime: Long,
    val highestPrice: Double,
    val lowestPrice: Double,
    val openPrice: Double,
    val transactionType: Byte,
) : ChannelEvent.Message.Base() {
    companion object {
        /**
         * Label that identifies this message kind.
         */
        const val DATA_TYPE = "FuturesCalculation"
    }

    /**
     * Orders two futures messages by serialNumber. Any other message type falls back to the base
     * class ordering.
     */
    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return if (other is FuturesCalculationTarget) {
            serialNumber.compareTo(other.serialNumber)
        } else {
            super.compareTo(other)
        }
    }
}
