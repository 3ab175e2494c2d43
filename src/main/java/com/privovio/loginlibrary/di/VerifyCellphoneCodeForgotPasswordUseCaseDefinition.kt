/*
 * Builds VerifyCellphoneCodeForgotPasswordUseCase for Koin, injecting the forgot-password
 * repository resolved from the calling scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.usecase.cellphone.verifycodeforgotpassword.VerifyCellphoneCodeForgotPasswordUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VerifyCellphoneCodeForgotPasswordUseCaseDefinition :
    Function2<Scope, DefinitionParameters, VerifyCellphoneCodeForgotPasswordUseCase> {
    override fun invoke(
        scope: Scope,
        parameter: DefinitionParameters
    ): VerifyCellphoneCodeForgotPasswordUseCase {
        // If no definition answers for the ForgotPasswordRepository interface, this lookup fails
        // before the use case is constructed.
        return VerifyCellphoneCodeForgotPasswordUseCase(scope.get<ForgotPasswordRepository>())
    }
}
