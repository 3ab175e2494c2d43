/*
 * Creates a CustomGroupViewModel for Koin, filling its single constructor argument with whatever
 * the scope resolves for that parameter's type. Definition parameters are ignored.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.view.customgroup.CustomGroupViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CustomGroupViewModelFactory : (Scope, DefinitionParameters) -> CustomGroupViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CustomGroupViewModel {
        return CustomGroupViewModel(
            scope.get()
        )
    }
}
