/*
 * Koin definition that constructs a NoOperationVerifyCodeViewModel with no dependencies, reading
 * neither the scope nor the definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.verifycode.NoOperationVerifyCodeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NoOperationVerifyCodeViewModelDefinition :
    Function2<Scope, DefinitionParameters, NoOperationVerifyCodeViewModel> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): NoOperationVerifyCodeViewModel {
        // A fresh instance is created on each invoke.
        return NoOperationVerifyCodeViewModel()
    }
}
