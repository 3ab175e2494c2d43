package com.privovio.productionline.template.model.repository.peratio

import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.peratio.StockHighPERatioDataEntity
import com.privovio.productionline.template.model.room.peratio.StockLowPERatioDataEntity

/**
 * 本益比
 */
interface StockPERatioDataRepository {

    /**
     * 取得本益比高的股票
     */
    suspend fun getStockHighPERatioDataCache(
        cacheStrategy: CacheStrategy
    ): Result<List<StockHighPERatioDataEntity>>

    /**
     * 取得本益比低的股票
     */
    suspend fun getStockLowPERatioDataCache(
        cacheStrategy: CacheStrategy
    ): Result<List<StockLowPERatioDataEntity>>
}
