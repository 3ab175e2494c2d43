/*
 * Wires the main force repository. Gson, the after-market web service and two DAOs come from the
 * Koin scope, and the cache time calculator is built here on MainForceCalendarProvider.
 */
package com.privovio.productionline.template.di

import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.model.repository.mainforce.MainForceRepositoryImpl
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.EntityDatabase
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainForceRepositoryDefinition : (Scope, DefinitionParameters) -> MainForceRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MainForceRepositoryImpl {
        val gson: Gson = scope.get()
        val realTimeAfterMarketWeb: RealTimeAfterMarketWeb = scope.get()
        // EntityDatabase is looked up once per DAO, and both lookups go through the same scope.
        // The history DAO is what the repository receives under the entityDatabase argument.
        val mainForceHistoryEntityDao = scope.get<EntityDatabase>().mainForceHistoryEntityDao()
        val stockInfoExpiredTimeEntityDao = scope.get<EntityDatabase>().stockInfoExpiredTimeEntityDao()
        // A new calculator for each repository instance, tied to this package's main force
        // calendar provider.
        val cacheTimeCalculator = CacheTimeCalculator(MainForceCalendarProvider)

        return MainForceRepositoryImpl(
            gson = gson,
            realTimeAfterMarketWeb = realTimeAfterMarketWeb,
            entityDatabase = mainForceHistoryEntityDao,
            stockInfoExpiredTimeEntityDao = stockInfoExpiredTimeEntityDao,
            cacheTimeCalculator = cacheTimeCalculator
        )
    }
}
