/*
 * Supplies Koin with a factory for CellphoneRegistryFlowSuccessViewModel, shaped as the Function2
 * of Scope and DefinitionParameters that Koin calls when the view model is requested.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.flowsuccess.cellphone.CellphoneRegistryFlowSuccessViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CellphoneRegistryFlowSuccessViewModelDefinition :
    Function2<Scope, DefinitionParameters, CellphoneRegistryFlowSuccessViewModel> {
    override fun invoke(
        scope: Scope,
        parameter: DefinitionParameters
    ): CellphoneRegistryFlowSuccessViewModel {
        // Nothing is read from the scope or the parameters, so each call just returns a new
        // instance.
        return CellphoneRegistryFlowSuccessViewModel()
    }
}
