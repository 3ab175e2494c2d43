/*
 * Supplies Koin with a FundFlowListViewModel whose two constructor arguments are both resolved
 * from the scope by their declared types. Each invocation builds a new instance.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.view.market.fundflow.FundFlowListViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FundFlowListViewModelFactory :
    (Scope, DefinitionParameters) -> FundFlowListViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FundFlowListViewModel {
        return FundFlowListViewModel(
            scope.get(),
            scope.get()
        )
    }
}
