/*
 * Assembles a StockAndEtfPropertyRepositoryImpl. Gson, EntityDatabase, RealTimeAfterMarketWeb and
 * LocalSP are resolved from the Koin scope into typed locals, and two clocks are built here. All
 * lookups run before the constructor call, so a missing binding fails before any repository is
 * created.
 */
package com.privovio.productionline.template.di

import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.LocalSP
import com.privovio.productionline.template.model.repository.stockproperty.StockAndEtfPropertyRepositoryImpl
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.EntityDatabase
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import java.util.Calendar

internal object StockAndEtfPropertyRepositoryFactory :
    (Scope, DefinitionParameters) -> StockAndEtfPropertyRepositoryImpl {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): StockAndEtfPropertyRepositoryImpl {
        val gson: Gson = scope.get()
        val entityDatabase: EntityDatabase = scope.get()
        // This clock and calendarProvider below have the same body but are separate lambdas. Each
        // call creates a new Calendar through getTaiwanTime, so the cache calculator and
        // nowTimeGenerator read the current time independently.
        val cacheTimeCalculator = CacheTimeCalculator({
            Calendar.getInstance().getTaiwanTime()
        })
        val calendarProvider: () -> Calendar = {
            Calendar.getInstance().getTaiwanTime()
        }
        val realTimeAfterMarketWeb: RealTimeAfterMarketWeb = scope.get()
        // This LocalSP instance is what the constructor receives as sharedPreferences.
        val localSP: LocalSP = scope.get()

        return StockAndEtfPropertyRepositoryImpl(
            gson = gson,
            entityDatabase = entityDatabase,
            cacheTimeCalculator = cacheTimeCalculator,
            nowTimeGenerator = calendarProvider,
            realTimeAfterMarketWeb = realTimeAfterMarketWeb,
            sharedPreferences = localSP
        )
    }
}
