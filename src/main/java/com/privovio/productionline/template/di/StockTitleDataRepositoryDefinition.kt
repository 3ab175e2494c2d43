/*
 * Builds the stock title data repository from Gson, the whole EntityDatabase and the after-market
 * web service, all resolved from the scope, plus a cache time calculator made here on
 * StockTitleCalendarProvider.
 */
package com.privovio.productionline.template.di

import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.model.repository.titledata.StockTitleDataRepositoryImpl
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.EntityDatabase
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 使用 [scope] 取得相依物件，產生 [StockTitleDataRepositoryImpl]。
 */
internal object StockTitleDataRepositoryDefinition : (Scope, DefinitionParameters) -> StockTitleDataRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StockTitleDataRepositoryImpl {
        val gson: Gson = scope.get()
        // The whole database is handed over rather than one DAO, so the repository picks its own
        // DAOs.
        val entityDatabase: EntityDatabase = scope.get()
        // A new calculator per invoke; the provider gives it a fresh Calendar each time it is
        // called.
        val cacheTimeCalculator = CacheTimeCalculator(StockTitleCalendarProvider)
        val realTimeAfterMarketWeb: RealTimeAfterMarketWeb = scope.get()
        return StockTitleDataRepositoryImpl(
            gson = gson,
            entityDatabase = entityDatabase,
            cacheTimeCalculator = cacheTimeCalculator,
            realTimeAfterMarketWeb = realTimeAfterMarketWeb
        )
    }
}
