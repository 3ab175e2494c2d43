/*
 * Declares suspend lookups of per-stock data keyed by a stock number string: two base information
 * entities and one dividend entity, each wrapped in Result so that failures come back as values.
 */
package com.privovio.productionline.template.model.repository.baseinformation

import com.privovio.productionline.template.model.room.baseinformation.BaseInformationDtNo15444903Entity
import com.privovio.productionline.template.model.room.baseinformation.BaseInformationDtNo15444974Entity
import com.privovio.productionline.template.model.room.baseinformation.StockDividendEntity

interface BaseInformationRepository {
    /**
     * Returns a single entity, not a list, for the given stockNumber; a failed lookup surfaces as
     * a failed Result.
     */
    suspend fun getBaseInformationDtNo15444903(stockNumber: String): Result<BaseInformationDtNo15444903Entity>
    suspend fun getBaseInformationDtNo15444974(stockNumber: String): Result<BaseInformationDtNo15444974Entity>
    /**
     * 取得[stockNumber]股利資料
     */
    suspend fun getStockDividendCache(
        stockNumber: String
    ): Result<StockDividendEntity>
}
