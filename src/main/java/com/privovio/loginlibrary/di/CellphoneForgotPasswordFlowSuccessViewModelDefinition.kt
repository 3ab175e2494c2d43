/*
 * Koin definition function that builds a CellphoneForgotPasswordFlowSuccessViewModel; it reads
 * nothing from the scope or the definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.flowsuccess.cellphone.CellphoneForgotPasswordFlowSuccessViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CellphoneForgotPasswordFlowSuccessViewModelDefinition :
    Function2<Scope, DefinitionParameters, CellphoneForgotPasswordFlowSuccessViewModel> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): CellphoneForgotPasswordFlowSuccessViewModel {
        // Each invoke constructs a new instance; whether Koin reuses it depends on how the
        // definition is registered.
        return CellphoneForgotPasswordFlowSuccessViewModel()
    }
}
