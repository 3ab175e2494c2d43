/*
 * Builds the main-force use case for Koin by resolving MainForceRepository from the scope and
 * wrapping it in a new MainForceUseCaseImpl; the definition parameters are ignored.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.mainforce.MainForceRepository
import com.privovio.productionline.template.model.usecase.stockinfo.mainforce.MainForceUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 主力 UseCase
 */
internal object MainForceUseCaseDefinition : (Scope, DefinitionParameters) -> MainForceUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MainForceUseCaseImpl {
        // Koin throws here if the scope cannot resolve a MainForceRepository.
        val repository: MainForceRepository = scope.get()
        return MainForceUseCaseImpl(
            mainForceRepository = repository
        )
    }
}
