/*
 * Supplies a Koin definition that returns the concrete MarketMarqueeUseCaseImpl, built around the
 * scope's MarketRealtimeRepository, and ignores definition parameters.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.market.MarketRealtimeRepository
import com.privovio.productionline.template.model.usecase.marquee.MarketMarqueeUseCaseImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val MarketMarqueeUseCaseDefinition = { scope: Scope, _: DefinitionParameters ->
    MarketMarqueeUseCaseImpl(scope.get<MarketRealtimeRepository>())
}
