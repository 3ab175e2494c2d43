/*
 * Builds StockInfoUseCaseImpl from a portal repository and a stock-and-ETF property repository
 * taken from the Koin scope.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.portal.PortalRepository
import com.privovio.productionline.template.model.repository.stockinfo.StockInfoUseCaseImpl
import com.privovio.productionline.template.model.repository.stockproperty.StockAndEtfPropertyRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StockInfoUseCaseFactory : (Scope, DefinitionParameters) -> StockInfoUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StockInfoUseCaseImpl {
        // The declared interface types, not the Impl classes, decide what Koin looks up. Whichever
        // implementations are bound to PortalRepository and StockAndEtfPropertyRepository are the
        // ones injected.
        val portalRepository: PortalRepository = scope.get()
        val stockAndETFPropertyRepository: StockAndEtfPropertyRepository = scope.get()
        return StockInfoUseCaseImpl(
            portalRepository = portalRepository,
            stockAndEtfPropertyRepository = stockAndETFPropertyRepository
        )
    }
}
