/*
 * Assembles the Dtno repository. The after-market web service, Gson and the Dtno DAO from
 * EntityDatabase are resolved from the Koin scope, and a cache time calculator is built here
 * around DtnoCalendarProvider.
 */
package com.privovio.productionline.template.di

import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.model.repository.dtno.DtnoRepositoryImpl
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.EntityDatabase
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DtnoRepositoryDefinition : (Scope, DefinitionParameters) -> DtnoRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DtnoRepositoryImpl {
        val realTimeAfterMarketWeb = scope.get<RealTimeAfterMarketWeb>()
        val dtnoEntityDao = scope.get<EntityDatabase>().dtnoEntityDao()
        // Built per invoke instead of taken from the scope. The provider makes a new Calendar on
        // each call, so every time the calculator invokes it, it gets the current moment rather
        // than a stored one.
        val cacheTimeCalculator = CacheTimeCalculator(DtnoCalendarProvider)
        val gson = scope.get<Gson>()
        return DtnoRepositoryImpl(
            realTimeAfterMarketWeb = realTimeAfterMarketWeb,
            dtnoEntityDao = dtnoEntityDao,
            cacheTimeCalculator = cacheTimeCalculator,
            gson = gson
        )
    }
}
