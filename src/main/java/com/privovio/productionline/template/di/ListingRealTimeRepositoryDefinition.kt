/*
 * Registers ListingRealTimeRepositoryImpl as a Koin definition. Invoke resolves nothing from the
 * scope and builds the repository around the manager returned by getOrCreateManager.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.fundflow.ListingRealTimeRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Register [ListingRealTimeRepository] in Koin.
 */
internal object ListingRealTimeRepositoryDefinition : Function2<Scope, DefinitionParameters, ListingRealTimeRepositoryImpl> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ListingRealTimeRepositoryImpl {
    return ListingRealTimeRepositoryImpl(getOrCreateManager())
  }
}
