/*
 * Koin definition that constructs a NoOperationPasswordViewModel with no dependencies, reading
 * neither the scope nor the definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.password.NoOperationPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NoOperationPasswordViewModelDefinition :
    Function2<Scope, DefinitionParameters, NoOperationPasswordViewModel> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): NoOperationPasswordViewModel {
        // A fresh instance is created on each invoke.
        return NoOperationPasswordViewModel()
    }
}
