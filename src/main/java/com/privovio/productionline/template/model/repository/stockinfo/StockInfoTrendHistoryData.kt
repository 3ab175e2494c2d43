package com.privovio.productionline.template.model.repository.stockinfo

/**
 * 走勢歷史資訊
 *
 * @property closePrice 收盤價
 * @property xAxis 統一 xAxis
 * @property dealAmount 成交筆數
 * @property totalVolume 總成交量
 * @property highestPrice 最高價
 * @property lowestPrice 最低價
 * @property priceAverage 平均價
 */
data class StockInfoTrendHistoryData(
    val closePrice: Double? = null,
    val xAxis: Float? = null,
    val dealAmount: Long? = null,
    val totalVolume: Long? = null,
    val highestPrice: Double? = null,
    val lowestPrice: Double? = null,
    val priceAverage: Double? = null
)
