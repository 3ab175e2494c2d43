/*
 * Holds one index quote as a channel message, like the futures form but keyed by stock number and
 * adding the total and per-deal transaction amounts.
 */
package com.privovio.productionline.template.model.realtime

import com.privovio.additionalinformation.model.vo.ChannelEvent

//指數
data class IndexCalculationTarget(
    val serialNumber: Int,//編號
    val stockNumber: String,//股號
    val change: Double,//漲幅
    val dealPrice: Double,//成交價
    val dealAmount: Int,//成交量
    val totalAmount: Int,//總量
    val changeRate: Double,//漲幅%
    val dealTime: Long,//成交時間
    val highestPrice: Double,//高
    val lowestPrice: Double,//低
    val openPrice: Double,//開
    val transactionType: Byte,//交易類別
    val totalTransactionAmount: Long,//總金額
    val transactionAmount: Long,//成交金額
) : ChannelEvent.Message.Base() {
    companion object {
        /**
         * Label that identifies this message kind.
         */
        const val DATA_TYPE = "IndexCalculation"
    }

    /**
     * Orders two index messages by serialNumber, for example 3 before 7. Mixed types use the base
     * ordering.
     */
    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return if (other is IndexCalculationTarget) serialNumber.compareTo(other.serialNumber)
        else super.compareTo(other)
    }
}
