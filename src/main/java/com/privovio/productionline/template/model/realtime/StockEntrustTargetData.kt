/*
 * Holds one realtime order-book snapshot for a stock: five buy and five sell levels of price and
 * volume, a trade time in milliseconds and a flag byte. It extends Base so it can be ordered with
 * other channel messages, using serialNumber alone against its own type and Base's rule otherwise.
 */
package com.privovio.productionline.template.model.realtime

import com.privovio.additionalinformation.model.vo.ChannelEvent.Message.Base

/**
 * 買賣；股票基本資訊
 */
data class StockEntrustTargetData(
    /** Key：序號 */
    val serialNumber: Long,

    /** Key：股票號碼 */
    val stockNumber: String,

    /** 買五價 */
    val firstBuyPrice: Double,

    /** 買四價 */
    val secondBuyPrice: Double,

    /** 買三價 */
    val thirdBuyPrice: Double,

    /** 買二價 */
    val fourthBuyPrice: Double,

    /** 買一價 */
    val fifthBuyPrice: Double,

    /** 買五量 */
    val firstBuyCount: Int,

    /** 買四量 */
    val secondBuyCount: Int,

    /** 買三量 */
    val thirdBuyCount: Int,

    /** 買二量 */
    val fourthBuyCount: Int,

    /** 買一量 */
    val fifthBuyCount: Int,
    /** 賣五價 */
    val firstSellPrice: Double,
    /** 賣四價 */
    val secondSellPrice: Double,
    /** 賣三價 */
    val thirdSellPrice: Double,
    /** 賣二價 */
    val fourthSellPrice: Double,
    /** 賣一價 */
    val fifthSellPrice: Double,
    /** 賣五量 */
    val firstSellCount: Int,
    /** 賣四量 */
    val secondSellCount: Int,
    /** 賣三量 */
    val thirdSellCount: Int,
    /** 賣二量 */
    val fourthSellCount: Int,
    /** 賣一量 */
    val fifthSellCount: Int,

    /** 當盤成交時間 ms */
    val timestamp: Long,
    /** 分盤 */
    val orderPriceFlag: Byte
) : Base() {
    companion object {
        const val DATA_TYPE = "StockEntrust"
    }

    /**
     * Only serialNumber is compared, so snapshots of different stocks with equal serials give 0;
     * serial 5 against 3 returns 1.
     */
    override fun compareTo(other: Base): Int {
        return if (other is StockEntrustTargetData) {
            when {
                serialNumber > other.serialNumber -> 1
                serialNumber < other.serialNumber -> -1
                else -> 0
            }
        } else {
            // For any other Base subtype, ordering falls back to Base's comparison.
            super.compareTo(other)
        }
    }
}
