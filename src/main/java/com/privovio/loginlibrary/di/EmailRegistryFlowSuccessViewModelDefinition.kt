/*
 * Koin definition that constructs an EmailRegistryFlowSuccessViewModel with no dependencies,
 * ignoring both the scope and the definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.flowsuccess.email.EmailRegistryFlowSuccessViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmailRegistryFlowSuccessViewModelDefinition :
    Function2<Scope, DefinitionParameters, EmailRegistryFlowSuccessViewModel> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): EmailRegistryFlowSuccessViewModel {
        // Each invoke returns a newly built instance.
        return EmailRegistryFlowSuccessViewModel()
    }
}
