/*
 * Assembles a KLineSubInfoRepositoryImpl for Koin from a network service, two DAOs, a Gson
 * instance and a cache-time calculator. The web service, the database and Gson are resolved from
 * the scope. The calculator is built here around KLineTaiwanCalendar, so every repository this
 * factory creates gets its own calculator instance.
 */
package com.privovio.productionline.template.di

import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.model.repository.stockinfo.kline.KLineSubInfoRepositoryImpl
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.EntityDatabase
import com.privovio.productionline.template.model.room.expiredtime.StockInfoExpiredTimeEntityDao
import com.privovio.productionline.template.model.room.klinesubinfo.KLineSubInfoEntityDao
import com.google.gson.Gson

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object KLineSubInfoRepositoryFactory : (Scope, DefinitionParameters) -> KLineSubInfoRepositoryImpl {

    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters
    ): KLineSubInfoRepositoryImpl {
        val realTimeAfterMarketWeb: RealTimeAfterMarketWeb = scope.get()
        // The DAO is not resolved from the scope directly; it is taken from an EntityDatabase that
        // is resolved from the scope.
        val kLineSubInfoEntityDao: KLineSubInfoEntityDao =
            scope.get<EntityDatabase>().kLineEntityDao()
        // The expiry-time DAO is taken from an EntityDatabase resolved from the scope, just as the
        // sub-info DAO above is.
        val stockInfoExpiredTimeEntityDao: StockInfoExpiredTimeEntityDao =
            scope.get<EntityDatabase>().stockInfoExpiredTimeEntityDao()
        // The calculator's time source is the KLineTaiwanCalendar object itself rather than
        // something resolved from the scope.
        val cacheTimeCalculator = CacheTimeCalculator(KLineTaiwanCalendar)
        val gson: Gson = scope.get()

        // The second constructor parameter keeps its default value
        return KLineSubInfoRepositoryImpl(
            realTimeAfterMarketWeb,
            kLineSubInfoEntityDao = kLineSubInfoEntityDao,
            stockInfoExpiredTimeEntityDao = stockInfoExpiredTimeEntityDao,
            cacheTimeCalculator = cacheTimeCalculator,
            gson = gson
        )
    }
}
