/*
 * Koin definition that builds MediaRepositoryImpl from the MediaWeb service bound in the resolving
 * scope.
 */
package com.privovio.productionline.template.di

import com.privovio.backend2.media.service.MediaWeb
import com.privovio.productionline.template.model.repository.media.MediaRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Register [MediaRepositoryImpl] in Koin.
 */
internal object MediaRepositoryDefinition :
    Function2<Scope, DefinitionParameters, MediaRepositoryImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MediaRepositoryImpl {
        // The explicit type argument is required because the local val declares no type for Kotlin
        // to infer. A missing binding makes Koin throw here.
        val api = scope.get<MediaWeb>()
        return MediaRepositoryImpl(mediaWeb = api)
    }
}
