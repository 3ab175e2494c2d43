/*
 * Constructs GetMediaUrlUseCaseImpl for Koin. It resolves its only dependency, a MediaRepository,
 * from the Scope given to invoke and passes it straight to the constructor.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.media.MediaRepository
import com.privovio.productionline.template.model.usecase.media.GetMediaUrlUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMediaUrlUseCaseImplProvider :
    Function2<Scope, DefinitionParameters, GetMediaUrlUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameterHolder: DefinitionParameters
    ): GetMediaUrlUseCaseImpl {
        val mediaRepository = scope.get<MediaRepository>()
        return GetMediaUrlUseCaseImpl(mediaRepository)
    }
}
