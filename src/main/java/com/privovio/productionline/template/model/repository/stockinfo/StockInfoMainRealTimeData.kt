package com.privovio.productionline.template.model.repository.stockinfo

/**
 * StockInfo 完整實時數據
 * @param stockNumber 標的商品ID
 */
data class StockInfoMainRealTimeData(
    val stockNumber: String,
    val refPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    /**
     * 開盤價
     */
    val openPrice: Double?,
    /**
     * 收盤價
     */
    val closePrice: Double?,
    /**
     * 現價
     */
    val dealPrice: Double?,
    /**
     * 漲跌價
     */
    val changePrice: Double?,
    /**
     * 漲跌%
     */
    val changeRate: Double?,
    /**
     * 現量
     */
    val dealAmount: Long?,
    /**
     * 單量(總量)
     */
    val totalAmount: Long?,
    /**
     * 資料時間
     */
    val dealTime: Long?,
    /**
     * 漲停
     */
    val limitUpPrice: Double?,
    /**
     * 跌停
     */
    val limitDownPrice: Double?,
    /**
     * 撮合方式
     */
    val transactionType: Byte?,
    /**
     * 總委買量
     */
    val totalBidVolume: Long?,
    /**
     * 總委賣量
     */
    val totalAskVolume: Long?
)
