/*
 * Creates SubscribeFivePriceUseCase for Koin. invoke resolves a FivePriceRealTimeRepository from
 * the provided Scope and passes it as the sole constructor argument, so the scope must be able to
 * supply that repository.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.fiveprice.FivePriceRealTimeRepository
import com.privovio.productionline.template.model.usecase.fiveprice.SubscribeFivePriceUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscribeFivePriceUseCaseProvider : Function2<Scope, DefinitionParameters, SubscribeFivePriceUseCase> {
    override fun invoke(scope: Scope, parameterHolder: DefinitionParameters): SubscribeFivePriceUseCase {
        val fivePriceRealTimeRepository = scope.get<FivePriceRealTimeRepository>()
        return SubscribeFivePriceUseCase(fivePriceRealTimeRepository)
    }
}
