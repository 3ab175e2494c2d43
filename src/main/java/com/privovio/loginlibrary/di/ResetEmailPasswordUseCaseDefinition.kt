/*
 * Builds ResetEmailPasswordUseCase for Koin, giving it the forgot-password repository taken from
 * the resolving scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.usecase.email.resetpassword.ResetEmailPasswordUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ResetEmailPasswordUseCaseDefinition : Function2<Scope, DefinitionParameters, ResetEmailPasswordUseCase> {
    override fun invoke(
        scope: Scope,
        parameter: DefinitionParameters
    ): ResetEmailPasswordUseCase {
        // The email and cellphone reset use cases both resolve ForgotPasswordRepository, so they
        // share whatever instance that binding yields.
        return ResetEmailPasswordUseCase(scope.get<ForgotPasswordRepository>())
    }
}
