/*
 * Koin definition for SecuritiesLendingViewModel. It reads no definition parameters and resolves a
 * SecuritiesLendingUseCase from the scope passed in.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.stockinfo.securities.SecuritiesLendingUseCase
import com.privovio.productionline.template.view.stockinfo.securitieslending.SecuritiesLendingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SecuritiesLendingViewModelDefinition : Function2<Scope, DefinitionParameters, SecuritiesLendingViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SecuritiesLendingViewModel {
        // The use case is looked up on each invocation, so its own definition decides whether
        // separate view models share one instance.
        return SecuritiesLendingViewModel(
            securitiesLendingUseCase = scope.get<SecuritiesLendingUseCase>()
        )
    }
}
