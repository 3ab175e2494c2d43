/*
 * Serves stock picks for the long-position state by passing each call straight to an injected
 * repository for gold-cross KD data, long average-line data or low PE-ratio data. No state is kept
 * and no results are merged, so the cache strategy goes down and the Result comes back exactly as
 * the delegate returns it.
 */
package com.privovio.productionline.template.model.repository.pickstock

import com.privovio.productionline.template.model.repository.averageline.StockAverageLineRepository
import com.privovio.productionline.template.model.repository.kdvalue.StockKDValueDataRepository
import com.privovio.productionline.template.model.repository.peratio.StockPERatioDataRepository
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.averageline.StockLongAverageLineDataEntity
import com.privovio.productionline.template.model.room.kdvalue.StockGoldKDValueDataEntity
import com.privovio.productionline.template.model.room.peratio.StockLowPERatioDataEntity

class MultipleStockPickRepositoryImpl(
    private val kdValueDataRepository: StockKDValueDataRepository,
    private val averageLineRepository: StockAverageLineRepository,
    private val peRatioDataRepository: StockPERatioDataRepository,
) : MultipleStockPickRepository {

    override suspend fun getStockGoldKDValueData(
        cacheStrategy: CacheStrategy
    ): Result<List<StockGoldKDValueDataEntity>> {
        return kdValueDataRepository.getStockGoldKDValueDataCache(cacheStrategy)
    }

    override suspend fun getStockLongAverageLineData(
        cacheStrategy: CacheStrategy
    ): Result<List<StockLongAverageLineDataEntity>> {
        // The average-line delegate is reached through getStockLongAverageLineData, which is given
        // the same cache strategy as the other two calls.
        return averageLineRepository.getStockLongAverageLineData(cacheStrategy)
    }

    override suspend fun getStockLowPERatioData(
        cacheStrategy: CacheStrategy
    ): Result<List<StockLowPERatioDataEntity>> {
        return peRatioDataRepository.getStockLowPERatioDataCache(cacheStrategy)
    }
}
