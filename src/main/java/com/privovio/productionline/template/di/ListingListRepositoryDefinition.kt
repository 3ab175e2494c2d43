/*
 * Constructs ListingListRepositoryImpl for Koin. It combines services resolved from the scope with
 * the listing product DAO from the scoped EntityDatabase and a cache time calculator built here.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.fundflow.ListingListRepositoryImpl
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.EntityDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ListingListRepositoryDefinition :
    Function2<Scope, DefinitionParameters, ListingListRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ListingListRepositoryImpl {
        return ListingListRepositoryImpl(
            realTimeAfterMarketWeb = scope.get(),
            localSP = scope.get(),
            listingProductEntityDao = scope.get<EntityDatabase>().listingProductEntityDao(),
            cacheTimeCalculator = CacheTimeCalculator(nowTimeGenerator = TaiwanTimeProviderForListing),
        )
    }
}
