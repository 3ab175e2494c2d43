/*
 * Koin definition for the email forgot-password password ViewModel. It resolves a
 * ResetEmailPasswordUseCase from the scope and hands it to the ViewModel constructor, ignoring the
 * definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.email.resetpassword.ResetEmailPasswordUseCase
import com.privovio.loginlibrary.view.password.email.EmailForgotPasswordPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmailForgotPasswordPasswordViewModelDefinition :
    Function2<Scope, DefinitionParameters, EmailForgotPasswordPasswordViewModel> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): EmailForgotPasswordPasswordViewModel {
        // Throws a Koin error if no ResetEmailPasswordUseCase definition is reachable from this
        // scope.
        val resetEmailPasswordUseCase: ResetEmailPasswordUseCase = scope.get()
        return EmailForgotPasswordPasswordViewModel(
            resetEmailPasswordUseCase
        )
    }
}
