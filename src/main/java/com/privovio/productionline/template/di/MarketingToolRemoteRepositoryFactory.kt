/*
 * Koin definition that builds a MarketingToolRemoteRepositoryImpl, passing it whatever
 * marketingToolRemoteConfig the scope resolves for that constructor parameter's type. If nothing
 * is bound, resolution fails before the repository exists.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.marketingtool.dialog.MarketingToolRemoteRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MarketingToolRemoteRepositoryFactory : (Scope, DefinitionParameters) -> MarketingToolRemoteRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MarketingToolRemoteRepositoryImpl {
        return MarketingToolRemoteRepositoryImpl(
            marketingToolRemoteConfig = scope.get()
        )
    }
}
