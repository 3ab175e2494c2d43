/*
 * Builds EmailRegistryVerifyCodeViewModel for Koin from the email use cases that get the
 * registration code and request a verify code, both taken from the resolving scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.email.getregistrationcode.GetEmailRegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.email.requestverifycode.RequestEmailVerifyCodeUseCase
import com.privovio.loginlibrary.view.verifycode.email.EmailRegistryVerifyCodeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmailRegistryVerifyCodeViewModelDefinition :
    Function2<Scope, DefinitionParameters, EmailRegistryVerifyCodeViewModel> {
    override fun invoke(
        scope: Scope,
        parameter: DefinitionParameters
    ): EmailRegistryVerifyCodeViewModel {
        // This mirrors the cellphone verify-code wiring: the two lookups run in argument order,
        // and the injection parameters are never read.
        return EmailRegistryVerifyCodeViewModel(
            scope.get<GetEmailRegistrationCodeUseCase>(),
            scope.get<RequestEmailVerifyCodeUseCase>()
        )
    }
}
