/*
 * Creates a NewsUseCaseImpl whose repository comes from the scope while its dispatcher provider is
 * built on the spot.
 */
package com.privovio.productionline.template.di

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.productionline.template.model.usecase.news.NewsUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NewsUseCaseDefinition : Function2<Scope, DefinitionParameters, NewsUseCaseImpl> {
    /**
     * The DefaultDispatcherProvider is constructed here, not looked up, so a dispatcher binding in
     * any Koin module does not reach this use case.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): NewsUseCaseImpl =
        NewsUseCaseImpl(
            repository = scope.get(),
            dispatcher = DefaultDispatcherProvider()
        )
}
