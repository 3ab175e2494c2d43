/*
 * Defines how to load cached stock title rows under a cache strategy, wrapped in Result, and how
 * to look up name data keyed by stock number.
 */
package com.privovio.productionline.template.model.repository.titledata

import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.stockinformation.StockTitleDataEntity

interface StockTitleDataRepository {

    suspend fun getStockTitleData(cacheStrategy: CacheStrategy): Result<List<StockTitleDataEntity>>

    suspend fun getStockNameMap(stockNumberList: List<String>): Map<String, StockNameData>

}
