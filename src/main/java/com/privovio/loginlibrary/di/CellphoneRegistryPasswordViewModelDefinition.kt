/*
 * Builds CellphoneRegistryPasswordViewModel for Koin by pulling its one dependency, the use case
 * that finishes cellphone sign-up, from the scope that is resolving the view model.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.cellphone.finishsignup.FinishCellphoneSignUpUseCase
import com.privovio.loginlibrary.view.password.cellphone.CellphoneRegistryPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CellphoneRegistryPasswordViewModelDefinition :
    Function2<Scope, DefinitionParameters, CellphoneRegistryPasswordViewModel> {
    override fun invoke(
        scope: Scope,
        parameter: DefinitionParameters
    ): CellphoneRegistryPasswordViewModel {
        // The use case needs its own definition reachable from this scope, or the lookup fails
        // before the view model is made; injection parameters are ignored.
        return CellphoneRegistryPasswordViewModel(scope.get<FinishCellphoneSignUpUseCase>())
    }
}
