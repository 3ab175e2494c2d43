package com.privovio.productionline.template.model.repository.pickstock

import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.averageline.StockShortAverageLineDataEntity
import com.privovio.productionline.template.model.room.kdvalue.StockDeathKDValueDataEntity
import com.privovio.productionline.template.model.room.peratio.StockHighPERatioDataEntity

/**
 * 處理空手狀態下選股
 */
interface EmptyStockPickRepository {

    /**
     * 取得死亡交叉的股票
     */
    suspend fun getStockDeathKDValueData(
        cacheStrategy: CacheStrategy
    ): Result<List<StockDeathKDValueDataEntity>>

    /**
     * 取得短期均線的股票
     */
    suspend fun getShortAverageLineData(
        cacheStrategy: CacheStrategy
    ): Result<List<StockShortAverageLineDataEntity>>

    /**
     * 取得本益比高的股票
     */
    suspend fun getStockHighPERatioData(
        cacheStrategy: CacheStrategy
    ): Result<List<StockHighPERatioDataEntity>>
}
