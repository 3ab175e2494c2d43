/*
 * Builds RegistryEmailViewModel for Koin, injecting the use case that requests an email verify
 * code from the resolving scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.email.requestverifycode.RequestEmailVerifyCodeUseCase
import com.privovio.loginlibrary.view.registery.email.RegistryEmailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegistryEmailViewModelDefinition : Function2<Scope, DefinitionParameters, RegistryEmailViewModel> {
    override fun invoke(
        scope: Scope,
        parameter: DefinitionParameters
    ): RegistryEmailViewModel {
        // The same use case type also feeds EmailRegistryVerifyCodeViewModel, so any change to its
        // constructor affects both definitions.
        return RegistryEmailViewModel(scope.get<RequestEmailVerifyCodeUseCase>())
    }
}
