/*
 * Wires the securities lending repository in the same shape as the main force one. Gson, the
 * after-market web service, a history DAO and the shared expired-time DAO come from the Koin
 * scope, and a calculator is built on SecuritiesLendingCalendarProvider.
 */
package com.privovio.productionline.template.di

import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.model.repository.stockinfo.securitieslending.SecuritiesLendingRepositoryImpl
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.EntityDatabase
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SecuritiesLendingRepositoryDefinition:(Scope, DefinitionParameters)-> SecuritiesLendingRepositoryImpl{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SecuritiesLendingRepositoryImpl {
        val gson: Gson = scope.get()
        val web: RealTimeAfterMarketWeb = scope.get()
        // The lending history DAO is passed to the repository under the entityDatabase argument,
        // not the database itself.
        val securitiesLendingHistoryEntityDao = scope.get<EntityDatabase>().securitiesLendingHistoryEntityDao()
        // The same stockInfoExpiredTimeEntityDao accessor is used by the main force definition, so
        // both repositories read expiry records through one DAO type.
        val stockInfoExpiredTimeEntityDao = scope.get<EntityDatabase>().stockInfoExpiredTimeEntityDao()
        // Created per invoke, so each repository instance owns its calculator.
        val cacheTimeCalculator = CacheTimeCalculator(SecuritiesLendingCalendarProvider)
        return SecuritiesLendingRepositoryImpl(
            gson = gson,
            realTimeAfterMarketWeb = web,
            entityDatabase = securitiesLendingHistoryEntityDao,
            stockInfoExpiredTimeEntityDao = stockInfoExpiredTimeEntityDao,
            cacheTimeCalculator = cacheTimeCalculator
        )
    }
}
