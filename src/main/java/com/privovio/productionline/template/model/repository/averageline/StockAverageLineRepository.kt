/*
 * Declares the suspend contract for loading the long and short average line lists. Each call takes
 * a CacheStrategy and reports failure through Result instead of throwing.
 */
package com.privovio.productionline.template.model.repository.averageline

import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.averageline.StockLongAverageLineDataEntity
import com.privovio.productionline.template.model.room.averageline.StockShortAverageLineDataEntity

/**
 * Both methods take the same CacheStrategy type, so the caller chooses the cache behaviour
 * separately for each call.
 */
interface StockAverageLineRepository {
    /**
     * 取得長平均線資料
     */
    suspend fun getStockLongAverageLineData(
        cacheStrategy: CacheStrategy
    ): Result<List<StockLongAverageLineDataEntity>>

    /**
     * 取得短平均線資料
     */
    suspend fun getStockShortAverageLineDataCache(
        cacheStrategy: CacheStrategy
    ): Result<List<StockShortAverageLineDataEntity>>
}
