package com.privovio.productionline.template.model.repository.stockinfo

import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.view.stockinfo.data.StockInfoPropertyData

/**
 * 即時資訊
 */
interface StockInfoUseCase {
    /**
     * 取得個股資訊屬性資料
     *
     * @param cacheStrategy CacheStrategy
     * @param stockList List<StockNameData>
     * @return Result<List<StockInfoPropertyData>>
     */
    suspend fun getStockInfoPropertyDataList(
        cacheStrategy: CacheStrategy,
        stockList: List<StockNameData>
    ): Result<List<StockInfoPropertyData>>
}
