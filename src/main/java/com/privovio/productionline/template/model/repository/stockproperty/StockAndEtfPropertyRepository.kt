/*
 * Declares suspend reads of cached stock and ETF property lists; each takes a CacheStrategy and
 * reports failure through Result instead of throwing.
 */
package com.privovio.productionline.template.model.repository.stockproperty

import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.property.EtfPropertyEntity
import com.privovio.productionline.template.model.room.property.StockPropertyEntity

interface StockAndEtfPropertyRepository {

    suspend fun getStockPropertyCaches(cacheStrategy: CacheStrategy): Result<List<StockPropertyEntity>>

    suspend fun getEtfPropertyCache(cacheStrategy: CacheStrategy): Result<List<EtfPropertyEntity>>
}
