/*
 * Koin factory for StockInfoRouterViewModel, which takes no dependencies: both the scope and the
 * definition parameters are ignored and a new instance is returned on each call.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.view.stockinfo.router.StockInfoRouterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StockInfoRouterViewModelDefinition :
    Function2<Scope, DefinitionParameters, StockInfoRouterViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): StockInfoRouterViewModel {
        return StockInfoRouterViewModel()
    }
}
