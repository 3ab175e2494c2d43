/*
 * Koin definition that constructs an EmailForgotPasswordFlowSuccessViewModel with no dependencies;
 * neither the scope nor the definition parameters are consulted.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.flowsuccess.email.EmailForgotPasswordFlowSuccessViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmailForgotPasswordFlowSuccessViewModelDefinition :
    Function2<Scope, DefinitionParameters, EmailForgotPasswordFlowSuccessViewModel> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): EmailForgotPasswordFlowSuccessViewModel {
        // A newly built instance is returned on every invoke.
        return EmailForgotPasswordFlowSuccessViewModel()
    }
}
