/*
 * Koin factory for MarketRealTimeInfoViewModel: invoke resolves its one constructor dependency
 * from the scope and ignores the definition parameters, so callers cannot pass values in.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.view.market.realtimeinfo.MarketRealTimeInfoViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MarketRealTimeInfoViewModelFactory : (Scope, DefinitionParameters) -> MarketRealTimeInfoViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MarketRealTimeInfoViewModel {
        return MarketRealTimeInfoViewModel(
            scope.get()
        )
    }
}
