/*
 * Koin definition that builds a MainForceViewModel from a MainForceUseCase resolved out of the
 * supplied scope. The definition parameters are not read, so callers need not pass any.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.stockinfo.mainforce.MainForceUseCase
import com.privovio.productionline.template.view.stockinfo.mainforce.MainForceViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainForceViewModelDefinition : Function2<Scope, DefinitionParameters, MainForceViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MainForceViewModel {
        return MainForceViewModel(
            mainForceUseCase = scope.get<MainForceUseCase>()
        )
    }
}
