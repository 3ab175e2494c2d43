/*
 * Builds CellphoneRegistryVerifyCodeViewModel for Koin from two cellphone use cases, one that gets
 * the registration code and one that requests a verify code, both looked up in the resolving
 * scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.cellphone.getregistrationcode.GetCellphoneRegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode.RequestCellphoneVerifyCodeUseCase
import com.privovio.loginlibrary.view.verifycode.cellphone.CellphoneRegistryVerifyCodeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CellphoneRegistryVerifyCodeViewModelDefinition :
    Function2<Scope, DefinitionParameters, CellphoneRegistryVerifyCodeViewModel> {
    override fun invoke(
        scope: Scope,
        parameter: DefinitionParameters
    ): CellphoneRegistryVerifyCodeViewModel {
        // Arguments are positional, so the lookups must stay in the constructor's order; they are
        // resolved left to right before construction, and a missing definition for either one
        // stops the build.
        return CellphoneRegistryVerifyCodeViewModel(
            scope.get<GetCellphoneRegistrationCodeUseCase>(),
            scope.get<RequestCellphoneVerifyCodeUseCase>()
        )
    }
}
