/*
 * Koin definition that builds the cellphone forgot-password password ViewModel. It resolves its
 * one dependency, a ResetCellphonePasswordUseCase, from the given scope and passes it to the
 * constructor, ignoring the definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.cellphone.resetpassword.ResetCellphonePasswordUseCase
import com.privovio.loginlibrary.view.password.cellphone.CellphoneForgotPasswordPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CellphoneForgotPasswordPasswordViewModelDefinition :
    Function2<Scope, DefinitionParameters, CellphoneForgotPasswordPasswordViewModel> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): CellphoneForgotPasswordPasswordViewModel {
        // Koin's get throws here if no ResetCellphonePasswordUseCase definition is reachable from
        // this scope.
        val resetCellphonePasswordUseCase: ResetCellphonePasswordUseCase = scope.get()
        return CellphoneForgotPasswordPasswordViewModel(
            resetCellphonePasswordUseCase
        )
    }
}
