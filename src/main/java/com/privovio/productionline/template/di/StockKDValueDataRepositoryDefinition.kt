/*
 * Koin definition for StockKDValueDataRepositoryImpl. It takes Gson, the entity database, the
 * after-market web service and shared preferences from the scope, and adds a cache time calculator
 * of its own.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.kdvalue.StockKDValueDataRepositoryImpl
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StockKDValueDataRepositoryDefinition :
    Function2<Scope, DefinitionParameters, StockKDValueDataRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StockKDValueDataRepositoryImpl {
        return StockKDValueDataRepositoryImpl(
            gson = scope.get(),
            entityDatabase = scope.get(),
            cacheTimeCalculator = CacheTimeCalculator(TaiwanTimeProviderForKDValue),
            realTimeAfterMarketWeb = scope.get(),
            sharedPreferences = scope.get(),
        )
    }
}
