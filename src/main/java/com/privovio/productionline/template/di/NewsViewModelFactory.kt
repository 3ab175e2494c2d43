/*
 * Constructs a NewsViewModel for Koin from a single dependency resolved out of the scope by type.
 * Any definition parameters supplied are not read.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.view.fastmessage.news.NewsViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NewsViewModelFactory : (Scope, DefinitionParameters) -> NewsViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewsViewModel {
        return NewsViewModel(
            scope.get()
        )
    }
}
