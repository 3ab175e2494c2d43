/*
 * Builds the use case that requests an email verify code for the forgot-password flow, giving it
 * the forgot-password repository resolved from the Koin scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.usecase.email.requestverifycodeforgotpassword.RequestEmailVerifyCodeForgotPasswordUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RequestEmailVerifyCodeForgotPasswordUseCaseDefinition :
    Function2<Scope, DefinitionParameters, RequestEmailVerifyCodeForgotPasswordUseCase> {
    override fun invoke(
        scope: Scope,
        parameter: DefinitionParameters
    ): RequestEmailVerifyCodeForgotPasswordUseCase {
        // The repository is looked up by its interface type, not ForgotPasswordRepositoryImpl, so
        // this use case does not depend on which implementation the module binds.
        return RequestEmailVerifyCodeForgotPasswordUseCase(scope.get<ForgotPasswordRepository>())
    }
}
