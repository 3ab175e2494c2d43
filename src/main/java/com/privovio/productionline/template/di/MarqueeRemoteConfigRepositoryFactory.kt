/*
 * Koin definition for MarqueeRemoteConfigRepositoryImpl that takes only marketingToolRemoteConfig
 * from the scope. Like the marketing tool remote factory, it receives whatever binding Koin
 * resolves for that type.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.marketingtool.marquee.MarqueeRemoteConfigRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MarqueeRemoteConfigRepositoryFactory : (Scope, DefinitionParameters) -> MarqueeRemoteConfigRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MarqueeRemoteConfigRepositoryImpl {
        return MarqueeRemoteConfigRepositoryImpl(
            marketingToolRemoteConfig = scope.get()
        )
    }
}
