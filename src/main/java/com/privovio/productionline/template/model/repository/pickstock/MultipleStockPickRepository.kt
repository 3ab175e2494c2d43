package com.privovio.productionline.template.model.repository.pickstock

import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.averageline.StockLongAverageLineDataEntity
import com.privovio.productionline.template.model.room.kdvalue.StockGoldKDValueDataEntity
import com.privovio.productionline.template.model.room.peratio.StockLowPERatioDataEntity

/**
 * 處理多單狀態下選股
 */
interface MultipleStockPickRepository {

    /**
     * 取得金叉的股票
     */
    suspend fun getStockGoldKDValueData(
        cacheStrategy: CacheStrategy
    ): Result<List<StockGoldKDValueDataEntity>>

    /**
     * 取得長期均線的股票
     */
    suspend fun getStockLongAverageLineData(
        cacheStrategy: CacheStrategy
    ): Result<List<StockLongAverageLineDataEntity>>

    /**
     * 取得本益比低的股票
     */
    suspend fun getStockLowPERatioData(
        cacheStrategy: CacheStrategy
    ): Result<List<StockLowPERatioDataEntity>>
}
