/*
 * Koin definition that builds the cellphone forgot-password verify-code ViewModel from two use
 * cases resolved from the scope: one that verifies a code and one that requests a code.
 * DefinitionParameters are not read, so the caller supplies nothing when the ViewModel is created.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycodeforgotpassword.RequestCellphoneVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.verifycodeforgotpassword.VerifyCellphoneCodeForgotPasswordUseCase
import com.privovio.loginlibrary.view.verifycode.cellphone.CellphoneForgotPasswordVerifyCodeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CellphoneForgotPasswordVerifyCodeViewModelDefinition :
    Function2<Scope, DefinitionParameters, CellphoneForgotPasswordVerifyCodeViewModel> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): CellphoneForgotPasswordVerifyCodeViewModel {
        // Each get resolves by the declared type, so both use cases must be registered or creation
        // fails with a Koin error.
        val verifyCellphoneCodeForgotPasswordUseCase: VerifyCellphoneCodeForgotPasswordUseCase =
            scope.get()
        val requestCellphoneVerifyCodeForgotPasswordUseCase: RequestCellphoneVerifyCodeForgotPasswordUseCase =
            scope.get()
        // Arguments follow the constructor order: the verification use case first, the request use
        // case second.
        return CellphoneForgotPasswordVerifyCodeViewModel(
            verifyCellphoneCodeForgotPasswordUseCase,
            requestCellphoneVerifyCodeForgotPasswordUseCase
        )
    }
}
