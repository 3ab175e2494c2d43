/*
 * Builds MultipleStockPickRepositoryImpl for Koin from the same three dependencies as the empty
 * stock pick definition: the KD value, average line and PE ratio repositories. Each is resolved
 * from the calling scope by its interface type.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.averageline.StockAverageLineRepository
import com.privovio.productionline.template.model.repository.kdvalue.StockKDValueDataRepository
import com.privovio.productionline.template.model.repository.peratio.StockPERatioDataRepository
import com.privovio.productionline.template.model.repository.pickstock.MultipleStockPickRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MultipleStockPickRepositoryDefinition :
    Function2<Scope, DefinitionParameters, MultipleStockPickRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MultipleStockPickRepositoryImpl {
        // Named arguments tie each resolved repository to its constructor slot. Because each get
        // names an interface, the instance injected is whatever that scope binds, and a missing
        // binding makes Koin throw.
        return MultipleStockPickRepositoryImpl(
            kdValueDataRepository = scope.get<StockKDValueDataRepository>(),
            averageLineRepository = scope.get<StockAverageLineRepository>(),
            peRatioDataRepository = scope.get<StockPERatioDataRepository>()
        )
    }
}
