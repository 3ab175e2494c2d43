package com.privovio.productionline.template.model.repository.customgroup

/**
 *
 * 自選股即時行情 model
 *
 * @property stockNumber 股票代號
 * @property highestPrice 最高價
 * @property lowestPrice 最低價
 * @property openPrice 開盤
 * @property closePrice 收盤
 * @property dealPrice 成交價
 * @property changePrice 漲跌價
 * @property changeRate 最新一筆漲跌幅
 * @property limitUpPrice 漲停價
 * @property limitDownPrice 跌停價
 */
data class CustomGroupStockMainRealtimeData(
    val stockNumber: String,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val openPrice: Double?,
    val closePrice: Double?,
    val dealPrice: Double?,
    val changePrice: Double?,
    val changeRate: Double?,
    val limitUpPrice: Double?,
    val limitDownPrice: Double?
)
