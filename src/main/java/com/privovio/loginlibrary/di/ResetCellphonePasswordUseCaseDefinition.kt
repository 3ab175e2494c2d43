/*
 * Builds ResetCellphonePasswordUseCase for Koin, backed by the forgot-password repository found in
 * the resolving scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.usecase.cellphone.resetpassword.ResetCellphonePasswordUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ResetCellphonePasswordUseCaseDefinition :
    Function2<Scope, DefinitionParameters, ResetCellphonePasswordUseCase> {
    override fun invoke(
        scope: Scope,
        parameter: DefinitionParameters
    ): ResetCellphonePasswordUseCase {
        // This uses the same one-repository wiring as the other forgot-password use cases; the
        // parameters argument is unused, so callers need not pass injection parameters.
        return ResetCellphonePasswordUseCase(scope.get<ForgotPasswordRepository>())
    }
}
