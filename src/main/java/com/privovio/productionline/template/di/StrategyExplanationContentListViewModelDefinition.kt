/*
 * Koin definition for StrategyExplanationContentListViewModel. The content list provider is
 * resolved from the supplied scope, and the definition parameters are not used.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.view.strategyexplanation.contentlist.StrategyExplanationContentListViewModel
import com.privovio.productionline.template.view.strategyexplanation.contentlist.data.StrategyExplanationContentListProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StrategyExplanationContentListViewModelDefinition : Function2<Scope, DefinitionParameters, StrategyExplanationContentListViewModel> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): StrategyExplanationContentListViewModel {
        // If no provider definition is reachable in this scope, creating the view model fails.
        return StrategyExplanationContentListViewModel(
            strategyExplanationContentListProvider = scope.get<StrategyExplanationContentListProvider>(),
        )
    }
}
