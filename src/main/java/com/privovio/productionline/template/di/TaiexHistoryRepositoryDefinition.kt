/*
 * Builds a TaiexHistoryRepositoryImpl for Koin as a plain two-argument function of scope and
 * definition parameters, taking its dependencies from the scope and making a fresh cache-time
 * calculator on each call.
 */
package com.privovio.productionline.template.di

import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.model.LocalSP
import com.privovio.productionline.template.model.repository.taiexhistory.TaiexHistoryRepositoryImpl
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.EntityDatabase
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TaiexHistoryRepositoryDefinition : Function2<Scope, DefinitionParameters, TaiexHistoryRepositoryImpl> {
    /**
     * The definition parameters are not read, so anything passed at injection time has no effect
     * on the result.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): TaiexHistoryRepositoryImpl {
        // Only CacheTimeCalculator is constructed here rather than resolved from the scope, bound
        // to TaiwanCalendarProvider; the other four arguments must already be defined in Koin.
        return TaiexHistoryRepositoryImpl(scope.get<Gson>(),
                                          scope.get<EntityDatabase>(),
                                          CacheTimeCalculator(TaiwanCalendarProvider),
                                          scope.get<RealTimeAfterMarketWeb>(),
                                          scope.get<LocalSP>())
    }
}
