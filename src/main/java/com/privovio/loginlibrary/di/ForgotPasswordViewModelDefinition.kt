/*
 * Koin definition for ForgotPasswordViewModel. It resolves two request-code use cases from the
 * scope, the cellphone one and the email one, and passes both to the constructor, so the single
 * ViewModel holds both. The definition parameters are ignored.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycodeforgotpassword.RequestCellphoneVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.email.requestverifycodeforgotpassword.RequestEmailVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.view.forgotpassword.ForgotPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ForgotPasswordViewModelDefinition :
    Function2<Scope, DefinitionParameters, ForgotPasswordViewModel> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): ForgotPasswordViewModel {
        val requestCellphoneVerifyCodeForgotPasswordUseCase: RequestCellphoneVerifyCodeForgotPasswordUseCase =
            scope.get()
        val requestEmailVerifyCodeForgotPasswordUseCase: RequestEmailVerifyCodeForgotPasswordUseCase =
            scope.get()
        // The cellphone use case comes first and the email use case second, as the constructor
        // expects.
        return ForgotPasswordViewModel(
            requestCellphoneVerifyCodeForgotPasswordUseCase,
            requestEmailVerifyCodeForgotPasswordUseCase
        )
    }
}
