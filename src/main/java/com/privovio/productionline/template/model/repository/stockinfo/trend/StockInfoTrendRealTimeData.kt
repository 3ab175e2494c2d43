/*
 * Holds one stock's live trend-chart state: the reference, limit-up and limit-down prices and the
 * per-minute history list, all defaulting to null or empty for a fresh state.
 */
package com.privovio.productionline.template.model.repository.stockinfo.trend

import com.privovio.productionline.template.model.repository.stockinfo.StockInfoTrendHistoryData

data class StockInfoTrendRealTimeData(
    val stockNumber: String,
    /**
     * 參考價
     */
    val refPrice: Double? = null,

    /**
     * 漲停價格
     */
    val limitUpPrice: Double? = null,

    /**
     * 跌停價格
     */
    val limitDownPrice: Double? = null,

    /**
     * 圖表資料
     */
    val historyDataList: List<StockInfoTrendHistoryData> = emptyList()
)
