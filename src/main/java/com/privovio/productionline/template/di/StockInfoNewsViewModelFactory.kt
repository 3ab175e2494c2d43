/*
 * Provides Koin with a StockInfoNewsViewModel, resolving its only constructor argument from the
 * scope by inferred type. Definition parameters passed at injection time are ignored.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.view.stockinfo.news.StockInfoNewsViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StockInfoNewsViewModelFactory : (Scope, DefinitionParameters) -> StockInfoNewsViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StockInfoNewsViewModel {
        return StockInfoNewsViewModel(
            scope.get()
        )
    }
}
