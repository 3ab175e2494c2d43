/*
 * Koin definition that takes the PurchaseRemoteConfig from the scope and wraps it in a new
 * PurchaseRemoteConfigRepositoryImpl, passing it positionally as the only constructor argument.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.remoteconfig.purchase.PurchaseRemoteConfig
import com.privovio.productionline.template.model.repository.purchase.PurchaseRemoteConfigRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PurchaseRemoteConfigRepositoryDefinition : (Scope, DefinitionParameters) -> PurchaseRemoteConfigRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PurchaseRemoteConfigRepositoryImpl {
        // The whole definition fails here if no PurchaseRemoteConfig can be resolved.
        val remoteConfig = scope.get<PurchaseRemoteConfig>()
        return PurchaseRemoteConfigRepositoryImpl(remoteConfig)
    }
}
