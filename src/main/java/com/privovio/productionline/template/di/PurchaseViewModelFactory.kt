/*
 * Koin factory building a PurchaseViewModel. Its three constructor arguments are each resolved
 * from the scope by the parameter type Kotlin infers, and the definition parameters go unused.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.view.purchase.PurchaseViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PurchaseViewModelFactory: (Scope, DefinitionParameters) -> PurchaseViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PurchaseViewModel {
        return PurchaseViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
