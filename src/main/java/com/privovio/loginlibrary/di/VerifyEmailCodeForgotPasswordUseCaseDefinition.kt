/*
 * Builds VerifyEmailCodeForgotPasswordUseCase for Koin, injecting the forgot-password repository
 * resolved from the calling scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.usecase.email.verifycodeforgotpassword.VerifyEmailCodeForgotPasswordUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VerifyEmailCodeForgotPasswordUseCaseDefinition :
    Function2<Scope, DefinitionParameters, VerifyEmailCodeForgotPasswordUseCase> {
    override fun invoke(
        scope: Scope,
        parameter: DefinitionParameters
    ): VerifyEmailCodeForgotPasswordUseCase {
        // This matches the cellphone verify-code definition: one repository lookup by its
        // interface type, with the injection parameters ignored.
        return VerifyEmailCodeForgotPasswordUseCase(scope.get<ForgotPasswordRepository>())
    }
}
