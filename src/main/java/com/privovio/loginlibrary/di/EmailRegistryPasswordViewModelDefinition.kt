/*
 * Koin definition for the email registration password ViewModel. It resolves a
 * FinishEmailSignUpUseCase from the scope and passes it as the only constructor argument, leaving
 * the definition parameters unused.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.email.finishsignup.FinishEmailSignUpUseCase
import com.privovio.loginlibrary.view.password.email.EmailRegistryPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmailRegistryPasswordViewModelDefinition :
    Function2<Scope, DefinitionParameters, EmailRegistryPasswordViewModel> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): EmailRegistryPasswordViewModel {
        // Fails with a Koin error if FinishEmailSignUpUseCase is not registered.
        val finishEmailSignUpUseCase: FinishEmailSignUpUseCase = scope.get()
        return EmailRegistryPasswordViewModel(finishEmailSignUpUseCase)
    }
}
