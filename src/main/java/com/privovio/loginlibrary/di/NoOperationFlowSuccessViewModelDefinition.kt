/*
 * Koin definition that constructs a NoOperationFlowSuccessViewModel with no dependencies, reading
 * neither the scope nor the definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.flowsuccess.NoOperationFlowSuccessViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NoOperationFlowSuccessViewModelDefinition :
    Function2<Scope, DefinitionParameters, NoOperationFlowSuccessViewModel> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): NoOperationFlowSuccessViewModel {
        // A fresh instance is created on each invoke.
        return NoOperationFlowSuccessViewModel()
    }
}
