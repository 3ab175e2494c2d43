/*
 * Assembles SubscriptionFundFlowChannelUseCaseImpl for Koin from two repositories resolved from
 * the Scope given to invoke, a ListingListRepository and a ListingRealTimeRepository. The use case
 * receives both through named constructor arguments.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.fundflow.ListingListRepository
import com.privovio.productionline.template.model.repository.fundflow.ListingRealTimeRepository
import com.privovio.productionline.template.model.usecase.fundflow.SubscriptionFundFlowChannelUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscriptionFundFlowChannelUseCaseImplProvider :
    Function2<Scope, DefinitionParameters, SubscriptionFundFlowChannelUseCaseImpl> {

    override fun invoke(
        scope: Scope,
        parameterHolder: DefinitionParameters
    ): SubscriptionFundFlowChannelUseCaseImpl {
        // Both repositories are looked up in order. If the first has no definition, scope.get
        // throws and the second is never resolved.
        val listingListRepository = scope.get<ListingListRepository>()
        val listingRealTimeRepository = scope.get<ListingRealTimeRepository>()
        return SubscriptionFundFlowChannelUseCaseImpl(
            listingListRepository = listingListRepository,
            listingRealTimeRepository = listingRealTimeRepository
        )
    }
}
