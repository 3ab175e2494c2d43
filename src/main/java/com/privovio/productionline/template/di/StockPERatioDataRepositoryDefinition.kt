/*
 * Koin definition for StockPERatioDataRepositoryImpl. It takes Gson, the entity database, the
 * after-market web service and shared preferences from the scope, and adds its own cache time
 * calculator.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.peratio.StockPERatioDataRepositoryImpl
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StockPERatioDataRepositoryDefinition :
    Function2<Scope, DefinitionParameters, StockPERatioDataRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StockPERatioDataRepositoryImpl {
        return StockPERatioDataRepositoryImpl(
            gson = scope.get(),
            entityDatabase = scope.get(),
            cacheTimeCalculator = CacheTimeCalculator(TaiwanTimeProviderForPERatio),
            realTimeAfterMarketWeb = scope.get(),
            sharedPreferences = scope.get(),
        )
    }
}
