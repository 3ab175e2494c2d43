/*
 * Koin definition that builds a RequestCellphoneVerifyCodeForgotPasswordUseCase. Unlike the
 * sign-up definitions, it resolves a ForgotPasswordRepository from the scope, and it ignores the
 * definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycodeforgotpassword.RequestCellphoneVerifyCodeForgotPasswordUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RequestCellphoneVerifyCodeForgotPasswordUseCaseDefinition : (Scope, DefinitionParameters) -> RequestCellphoneVerifyCodeForgotPasswordUseCase {
    override fun invoke(scope: Scope, defineParameters: DefinitionParameters): RequestCellphoneVerifyCodeForgotPasswordUseCase {
        // The explicit type drives the reified scope.get(), so changing it changes which
        // definition Koin resolves.
        val repository: ForgotPasswordRepository = scope.get()
        return RequestCellphoneVerifyCodeForgotPasswordUseCase(repository)
    }
}
