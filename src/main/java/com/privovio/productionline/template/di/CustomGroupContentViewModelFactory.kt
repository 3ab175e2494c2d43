/*
 * Builds a CustomGroupContentViewModel for Koin from three dependencies, each resolved from the
 * scope by the type Kotlin infers for that constructor parameter. The definition parameters are
 * never read.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.view.customgroup.CustomGroupContentViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CustomGroupContentViewModelFactory : (Scope, DefinitionParameters) -> CustomGroupContentViewModel {
    /**
     * Each scope.get() throws if the scope has no matching definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CustomGroupContentViewModel {
        // The fourth constructor parameter keeps its default value
        return CustomGroupContentViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
