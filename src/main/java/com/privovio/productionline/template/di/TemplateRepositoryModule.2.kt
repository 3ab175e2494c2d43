package com.privovio.productionline.template.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.portal.service.PortalWeb
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.loginlibrary.util.MemberProfileCache
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.LocalSP
import com.privovio.productionline.template.model.repository.customgroup.CustomGroupStockMainDataRealtimeRepositoryImpl
import com.privovio.productionline.template.model.repository.discuss.DiscussRepositoryImpl
import com.privovio.productionline.template.model.repository.market.MarketRealtimeRepositoryImpl
import com.privovio.productionline.template.model.repository.news.NewsRepositoryImpl
import com.privovio.productionline.template.model.repository.pickstock.PickStockMainDataRealtimeRepositoryImpl
import com.privovio.productionline.template.model.repository.portal.PortalRepositoryImpl
import com.privovio.productionline.template.model.repository.realtime.RealtimeRepository
import com.privovio.productionline.template.model.repository.realtime.RealtimeRepositoryImpl
import com.privovio.productionline.template.model.repository.stockinfo.StockInfoMainRealtimeDataRepositoryImpl
import com.privovio.productionline.template.model.repository.stockinfo.kline.KLineRepositoryImpl
import com.privovio.productionline.template.model.repository.titledata.StockTitleDataRepository
import com.privovio.productionline.template.model.repository.titledata.StockTitleDataRepositoryImpl
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.EntityDatabase
import com.google.gson.Gson
import java.util.Calendar
import org.koin.dsl.module

/**
 * Koin Repository Module
 */
val templateRepositoryModule = module {

    // Registers the concrete type by resolving the StockTitleDataRepository binding and casting
    // it, so callers of either type get whatever that binding yields. If that binding is a
    // different implementation, the cast throws when this is first resolved.
    single {
        get<StockTitleDataRepository>() as StockTitleDataRepositoryImpl
    }

    single {
        PickStockMainDataRealtimeRepositoryImpl(getOrCreateManager())
    }

    single {
        CustomGroupStockMainDataRealtimeRepositoryImpl(getOrCreateManager())
    }

    single {
        RealtimeRepositoryImpl(getOrCreateManager())
    }

    single {
        // Resolves the RealtimeRepository interface binding. The single above is registered only
        // under the RealtimeRepositoryImpl type, so an interface binding must exist too.
        val realtimeRepository = get<RealtimeRepository>()
        val realTimeAfterMarketWeb = get<RealTimeAfterMarketWeb>()
        MarketRealtimeRepositoryImpl(
            realtimeRepository = realtimeRepository,
            realTimeAfterMarketWeb = realTimeAfterMarketWeb
        )
    }

    single {
        StockInfoMainRealtimeDataRepositoryImpl(getOrCreateManager())
    }

    single {
        // Read once when this single is created. A later change of member is not seen by this
        // repository.
        val memberPk: Int = get<MemberProfileCache>().data.memberPk
        val commonWeb = get<CommonWeb>()
        val newsReadEntityDao = get<EntityDatabase>().newsReadEntityDao()
        // Uses the qualified Backend2 Setting, not an unqualified one.
        val setting = get<Setting>(BACKEND2_SETTING)
        NewsRepositoryImpl(
            memberPk = memberPk,
            commonWeb = commonWeb,
            newsReadEntityDao = newsReadEntityDao,
            setting = setting
        )
    }

    single {
        val mobileOceanWeb: MobileOceanWeb = get<MobileOceanWeb>()
        // Created once at first resolution and shared for the life of the single, so it starts at
        // that moment, unlike the calculators below.
        val calendar: Calendar = Calendar.getInstance()
        val localSP = get<LocalSP>()
        DiscussRepositoryImpl(
            mobileOceanWeb = mobileOceanWeb,
            calendar = calendar,
            localSP = localSP
        )
    }

    single {
        val gson = get<Gson>()
        val realTimeAfterMarketWeb = get<RealTimeAfterMarketWeb>()
        val legalPersonTradeHistoryEntityDao =
            get<EntityDatabase>().legalPersonTradeHistoryEntityDao()
        val stockInfoExpiredTimeEntityDao = get<EntityDatabase>().stockInfoExpiredTimeEntityDao()
        // Cache expiry is computed in Taiwan time
        val cacheTimeCalculator = CacheTimeCalculator {
            // Calendar.getInstance() runs on every call, so each expiry check uses the current
            // time.
            val taiwanTime = getTaiwanTime(Calendar.getInstance())
            taiwanTime
        }
        KLineRepositoryImpl(
            gson = gson,
            realTimeAfterMarketWeb = realTimeAfterMarketWeb,
            cacheTimeCalculator = cacheTimeCalculator,
            legalPersonTradeHistoryEntityDao = legalPersonTradeHistoryEntityDao,
            stockInfoExpiredTimeEntityDao = stockInfoExpiredTimeEntityDao
        )
    }

    single {
        val portalWeb: PortalWeb = get<PortalWeb>()
        val entityDatabase = get<EntityDatabase>()
        val cacheTimeCalculator = CacheTimeCalculator {
            // Gets a fresh Calendar on each call, as in the KLine calculator, so cache checks
            // never reuse a stale time.
            val taiwanTime = getTaiwanTime(Calendar.getInstance())
            taiwanTime
        }
        PortalRepositoryImpl(
            portalWeb = portalWeb,
            entityDatabase = entityDatabase,
            cacheTimeCalculator = cacheTimeCalculator
        )
    }
}
