/*
 * Serves stock picks for the empty-position state by forwarding each request to one of three
 * injected repositories: KD death-cross data from the KD repository, short average-line data from
 * the average-line repository, and high PE-ratio data from the PE repository. It keeps no state
 * and adds no filtering, so the caller's cache strategy goes down and the Result, success or
 * failure, comes back unchanged.
 */
package com.privovio.productionline.template.model.repository.pickstock

import com.privovio.productionline.template.model.repository.averageline.StockAverageLineRepository
import com.privovio.productionline.template.model.repository.kdvalue.StockKDValueDataRepository
import com.privovio.productionline.template.model.repository.peratio.StockPERatioDataRepository
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.averageline.StockShortAverageLineDataEntity
import com.privovio.productionline.template.model.room.kdvalue.StockDeathKDValueDataEntity
import com.privovio.productionline.template.model.room.peratio.StockHighPERatioDataEntity

/**
 * All three dependencies are required constructor arguments; this class never creates them itself.
 */
class EmptyStockPickRepositoryImpl(
    private val kdValueDataRepository: StockKDValueDataRepository,
    private val averageLineRepository: StockAverageLineRepository,
    private val peRatioDataRepository: StockPERatioDataRepository,
) : EmptyStockPickRepository {

    override suspend fun getStockDeathKDValueData(
        cacheStrategy: CacheStrategy
    ): Result<List<StockDeathKDValueDataEntity>> {
      return kdValueDataRepository.getStockDeathKDValueDataCache(cacheStrategy)
    }

    override suspend fun getShortAverageLineData(
        cacheStrategy: CacheStrategy
    ): Result<List<StockShortAverageLineDataEntity>> {
      return averageLineRepository.getStockShortAverageLineDataCache(cacheStrategy)
    }

    override suspend fun getStockHighPERatioData(
        cacheStrategy: CacheStrategy
    ): Result<List<StockHighPERatioDataEntity>> {
      return peRatioDataRepository.getStockHighPERatioDataCache(cacheStrategy)
    }
}
