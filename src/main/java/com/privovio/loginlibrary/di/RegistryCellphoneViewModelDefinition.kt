/*
 * Builds RegistryCellphoneViewModel for Koin, injecting the use case that requests a cellphone
 * verify code.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode.RequestCellphoneVerifyCodeUseCase
import com.privovio.loginlibrary.view.registery.cellphone.RegistryCellphoneViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegistryCellphoneViewModelDefinition : Function2<Scope, DefinitionParameters, RegistryCellphoneViewModel> {
    override fun invoke(
        scope: Scope,
        parameter: DefinitionParameters
    ): RegistryCellphoneViewModel {
        // The same use case type is also injected into CellphoneRegistryVerifyCodeViewModel;
        // whether both get one shared instance depends on how the use case is registered.
        return RegistryCellphoneViewModel(scope.get<RequestCellphoneVerifyCodeUseCase>())
    }
}
