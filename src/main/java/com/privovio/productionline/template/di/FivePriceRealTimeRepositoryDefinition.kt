/*
 * Supplies Koin with a FivePriceRealTimeRepositoryImpl without resolving anything from the scope.
 * Its manager comes from the package-level getOrCreateManager, which is called on every invoke.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.fiveprice.FivePriceRealTimeRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FivePriceRealTimeRepositoryDefinition : Function2<Scope, DefinitionParameters, FivePriceRealTimeRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FivePriceRealTimeRepositoryImpl {
        return FivePriceRealTimeRepositoryImpl(
            manager = getOrCreateManager()
        )
    }
}
