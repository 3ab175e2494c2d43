/*
 * Declares suspend loaders for two lists of KD-value entities, each steered by a CacheStrategy
 * argument.
 */
package com.privovio.productionline.template.model.repository.kdvalue

import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.kdvalue.StockDeathKDValueDataEntity
import com.privovio.productionline.template.model.room.kdvalue.StockGoldKDValueDataEntity

interface StockKDValueDataRepository {
    /**
     * Returns a Result, so callers receive either the entity list or a failure and must unwrap it.
     */
    suspend fun getStockDeathKDValueDataCache(cacheStrategy: CacheStrategy): Result<List<StockDeathKDValueDataEntity>>
    suspend fun getStockGoldKDValueDataCache(cacheStrategy: CacheStrategy): Result<List<StockGoldKDValueDataEntity>>
}
