/*
 * Carries a stock number and a nullable reference price as a channel event message.
 */
package com.privovio.productionline.template.model.realtime.stockcommodity

import com.privovio.additionalinformation.model.vo.ChannelEvent

data class StockCommodityTargetData(
    /** 股號 */
    val stockNumber: String,
    /** 參考價 */
    val refPrice: Double?
) : ChannelEvent.Message.Base() {
    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        // Uses the same ordering as StockCommodity: -1 against its own type, and the base ordering
        // for any other type.
        return if (other is StockCommodityTargetData) {
            -1
        } else {
            super.compareTo(other)
        }
    }
    companion object {
        // data type
        const val DATA_TYPE = "StockCommodity"
    }
}
