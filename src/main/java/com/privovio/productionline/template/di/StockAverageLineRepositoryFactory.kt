/*
 * Builds StockAverageLineRepositoryImpl for Koin from Gson, the entity database, a web service and
 * shared preferences, all resolved from the scope. Named arguments tie each dependency to its
 * parameter.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.averageline.StockAverageLineRepositoryImpl
import com.privovio.productionline.template.model.room.CacheTimeCalculator

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StockAverageLineRepositoryFactory : (Scope, DefinitionParameters) -> StockAverageLineRepositoryImpl {

    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters
    ): StockAverageLineRepositoryImpl {
        return StockAverageLineRepositoryImpl(
            gson = scope.get(),
            entityDatabase = scope.get(),
            cacheTimeCalculator = CacheTimeCalculator(AverageLineTaiwanCalendar),
            realTimeAfterMarketWeb = scope.get(),
            sharedPreferences = scope.get()
        )
    }
}
