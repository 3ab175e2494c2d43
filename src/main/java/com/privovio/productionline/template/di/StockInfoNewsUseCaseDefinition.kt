/*
 * Creates a StockInfoNewsUseCaseImpl with a repository taken from the scope and a freshly
 * constructed DefaultDispatcherProvider, so a dispatcher bound in Koin has no effect here.
 */
package com.privovio.productionline.template.di

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.productionline.template.model.usecase.stockinfo.news.StockInfoNewsUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StockInfoNewsUseCaseDefinition: Function2<Scope, DefinitionParameters, StockInfoNewsUseCaseImpl>{
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters):StockInfoNewsUseCaseImpl =
        StockInfoNewsUseCaseImpl(
            repository = scope.get(),
            dispatcher = DefaultDispatcherProvider()
        )
}
