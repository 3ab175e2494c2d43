/*
 * Builds a StockInfoTrendRealTimeDataRepositoryImpl whose manager comes from calling
 * getOrCreateManager() rather than from the Koin scope, so that dependency is not looked up
 * through Koin definitions.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.stockinfo.trend.StockInfoTrendRealTimeDataRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StockInfoTrendRealTimeDataRepositoryFactory : (Scope, DefinitionParameters) -> StockInfoTrendRealTimeDataRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StockInfoTrendRealTimeDataRepositoryImpl {
        return StockInfoTrendRealTimeDataRepositoryImpl(
            manager = getOrCreateManager()
        )
    }
}
