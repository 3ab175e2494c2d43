/*
 * Koin definition for the email forgot-password verify-code ViewModel, following the same shape as
 * the cellphone variant. It resolves a verify-code use case and a request-code use case from the
 * scope and passes both to the constructor; the definition parameters are not read.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.email.requestverifycodeforgotpassword.RequestEmailVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.email.verifycodeforgotpassword.VerifyEmailCodeForgotPasswordUseCase
import com.privovio.loginlibrary.view.verifycode.email.EmailForgotPasswordVerifyCodeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmailForgotPasswordVerifyCodeViewModelDefinition :
    Function2<Scope, DefinitionParameters, EmailForgotPasswordVerifyCodeViewModel> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): EmailForgotPasswordVerifyCodeViewModel {
        val verifyEmailCodeForgotPasswordUseCase: VerifyEmailCodeForgotPasswordUseCase =
            scope.get()
        val requestEmailVerifyCodeForgotPasswordUseCase: RequestEmailVerifyCodeForgotPasswordUseCase =
            scope.get()
        // The verify use case goes first and the request use case second, matching the
        // constructor's parameter order.
        return EmailForgotPasswordVerifyCodeViewModel(
            verifyEmailCodeForgotPasswordUseCase,
            requestEmailVerifyCodeForgotPasswordUseCase
        )
    }
}
