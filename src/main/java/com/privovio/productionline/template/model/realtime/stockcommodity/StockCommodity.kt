/*
 * Carries one stock's quote reference data as a channel event message, and the prices may be null.
 */
package com.privovio.productionline.template.model.realtime.stockcommodity

import com.privovio.additionalinformation.model.vo.ChannelEvent

data class StockCommodity(
    /** 股號 */
    val stockNumber: String,
    /** 參考價 */
    val refPrice: Double?,
    /** 股票名稱 */
    val stockName: String,
    /** 漲停價 */
    val limitUpPrice: Double?,
    /** 跌停價 */
    val limitDownPrice: Double?,
    /** 單位 */
    val unit: Int,
) : ChannelEvent.Message.Base() {
    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        // Against another StockCommodity it returns -1 without comparing any fields, while other
        // message types fall back to the base ordering.
        return if (other is StockCommodity) {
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
