/*
 * Registers the template module's repositories with Koin so that screens and other modules can get
 * them by interface. Most bindings hand the work to named definition or factory objects. The rest
 * are built inline from web services, Room DAOs taken from EntityDatabase, LocalSP and the member
 * profile cache. A single binding gives every caller the same instance, while a factory builds a
 * new one on each get or inject. The stock title data repository can be reached under three keys
 * that all lead to one object, and the realtime repositories are built per request around what
 * getOrCreateManager returns.
 */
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
import com.privovio.productionline.template.model.repository.realtime.RealtimeRepositoryImpl
import com.privovio.productionline.template.model.repository.stockinfo.StockInfoMainRealtimeDataRepositoryImpl
import com.privovio.productionline.template.model.repository.stockinfo.kline.KLineRepositoryImpl
import com.privovio.productionline.template.model.repository.titledata.StockTitleDataRepositoryImpl
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.EntityDatabase
import com.google.gson.Gson
import java.util.Calendar
import com.privovio.cunstomgroup.di.CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepository
import com.privovio.discussblock.model.repository.analytics.DiscussBlockAnalyticsRepository
import com.privovio.discussblock.model.repository.forum.ForumStockTagRepository
import com.privovio.discussblock.model.speakpermission.ArticleWhiteListRepository
import com.privovio.productionline.template.model.repository.averageline.StockAverageLineRepository
import com.privovio.productionline.template.model.repository.baseinformation.BaseInformationRepository
import com.privovio.productionline.template.model.repository.comment.CommentArticleRepository
import com.privovio.productionline.template.model.repository.common.CMoneyWebRepository
import com.privovio.productionline.template.model.repository.customgroup.CustomGroupStockMainDataRealtimeRepository
import com.privovio.productionline.template.model.repository.discuss.DiscussRepository
import com.privovio.productionline.template.model.repository.dtno.DtnoRepository
import com.privovio.productionline.template.model.repository.fiveprice.FivePriceRealTimeRepository
import com.privovio.productionline.template.model.repository.fundflow.ListingListRepository
import com.privovio.productionline.template.model.repository.fundflow.ListingRealTimeRepository
import com.privovio.productionline.template.model.repository.kdvalue.StockKDValueDataRepository
import com.privovio.productionline.template.model.repository.mainforce.MainForceRepository
import com.privovio.productionline.template.model.repository.market.MarketRealtimeRepository
import com.privovio.productionline.template.model.repository.marketingtool.dialog.MarketingToolDialogLocalRepository
import com.privovio.productionline.template.model.repository.marketingtool.dialog.MarketingToolRemoteRepository
import com.privovio.productionline.template.model.repository.marketingtool.marquee.MarqueeDataBaseConfigRepository
import com.privovio.productionline.template.model.repository.marketingtool.marquee.MarqueeRemoteConfigRepository
import com.privovio.productionline.template.model.repository.media.MediaRepository
import com.privovio.productionline.template.model.repository.news.NewsRepository
import com.privovio.productionline.template.model.repository.notification.NotificationRepository
import com.privovio.productionline.template.model.repository.peratio.StockPERatioDataRepository
import com.privovio.productionline.template.model.repository.pickstock.EmptyStockPickRepository
import com.privovio.productionline.template.model.repository.pickstock.MultipleStockPickRepository
import com.privovio.productionline.template.model.repository.pickstock.PickStockMainDataRealtimeRepository
import com.privovio.productionline.template.model.repository.portal.PortalRepository
import com.privovio.productionline.template.model.repository.purchase.PurchaseRemoteConfigRepository
import com.privovio.productionline.template.model.repository.realtime.RealtimeRepository
import com.privovio.productionline.template.model.repository.serialnumber.SerialNumberRepository
import com.privovio.productionline.template.model.repository.stockinfo.StockInfoMainRealtimeDataRepository
import com.privovio.productionline.template.model.repository.stockinfo.StockInfoUseCase
import com.privovio.productionline.template.model.repository.stockinfo.kline.KLineRepository
import com.privovio.productionline.template.model.repository.stockinfo.kline.KLineSubInfoRepository
import com.privovio.productionline.template.model.repository.stockinfo.securitieslending.SecuritiesLendingRepository
import com.privovio.productionline.template.model.repository.stockinfo.trend.StockInfoTrendRealTimeDataRepository
import com.privovio.productionline.template.model.repository.stockproperty.StockAndEtfPropertyRepository
import com.privovio.productionline.template.model.repository.taiexhistory.TaiexHistoryRepository
import com.privovio.productionline.template.model.repository.titledata.StockTitleDataRepository
import com.privovio.productionline.template.model.repository.trial.TrialRepository
import com.privovio.productionline.template.model.repository.userauthority.UserAuthorityRepository
import com.privovio.productionline.template.model.repository.userecord.UseRecordRepository
import com.privovio.productionline.template.model.repository.userprofile.UserProfileRepository
import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.PhoneAuthenticationRepository
import org.koin.dsl.module

/**
 * Koin resolves these definitions lazily, on first get or inject, so their order here does not
 * matter. Each repository is bound under its interface, built by its definition object or, for the
 * realtime ones, on the shared RealtimeManager.
 */
val templateRepositoryModule = module {
    // Registered under the CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY qualifier, so consumers must
    // request it with that same qualifier. A plain get<KeyNameRepository>() does not resolve to
    // this instance. It is the title-data repository, which also names the stocks.
    single<KeyNameRepository>(CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY) { get<StockTitleDataRepositoryImpl>() }
    // A factory, so each injection gets a new CustomGroupSetting, and state kept on one instance
    // is not shared with the others through the container.
    factory<CustomGroupSetting>(definition = CustomGroupSettingFactory)
    // This is the root of a chain: the KeyNameRepository binding resolves the concrete type, and
    // that type resolves this interface binding. So all three keys return the one object this
    // definition creates, on first use.
    single<StockTitleDataRepository>(definition = StockTitleDataRepositoryDefinition)
    // Registers the concrete type by resolving the StockTitleDataRepository binding and casting
    // it, so callers of either type share the one instance.
    single {
        // The cast requires StockTitleDataRepositoryDefinition to return a
        // StockTitleDataRepositoryImpl. Any other implementation makes this resolution throw
        // ClassCastException, and the qualified KeyNameRepository lookup fails with it.
        get<StockTitleDataRepository>() as StockTitleDataRepositoryImpl
    }
    // These three are factories, so every request builds a separate repository, and callers share
    // no state through the container.
    factory<StockAverageLineRepository>(definition = StockAverageLineRepositoryFactory)
    factory<StockKDValueDataRepository>(definition = StockKDValueDataRepositoryDefinition)
    factory<StockPERatioDataRepository>(definition = StockPERatioDataRepositoryDefinition)
    // Kept as singles, so all users share one instance, along with any state it holds, for as
    // long as the container lives.
    single<EmptyStockPickRepository>(definition = EmptyStockPickRepositoryDefinition)
    single<MultipleStockPickRepository>(definition = MultipleStockPickRepositoryDefinition)
    factory<TaiexHistoryRepository>(definition = TaiexHistoryRepositoryDefinition)
    // Each realtime factory builds a new wrapper on every request, but each passes in what
    // getOrCreateManager returns. Whatever that object holds therefore outlives any one wrapper.
    factory<PickStockMainDataRealtimeRepository> {
        PickStockMainDataRealtimeRepositoryImpl(getOrCreateManager())
    }
    factory<CustomGroupStockMainDataRealtimeRepository> {
        CustomGroupStockMainDataRealtimeRepositoryImpl(getOrCreateManager())
    }
    factory<RealtimeRepository> {
        RealtimeRepositoryImpl(getOrCreateManager())
    }
    factory<MarketRealtimeRepository> {
        // RealtimeRepository is bound as a factory, so each MarketRealtimeRepository gets its own
        // RealtimeRepositoryImpl rather than one shared with other callers.
        val realtimeRepository = get<RealtimeRepository>()
        // Not defined in this module. If no module loaded into the same Koin context provides it,
        // Koin fails when this repository is first resolved.
        val realTimeAfterMarketWeb = get<RealTimeAfterMarketWeb>()
        MarketRealtimeRepositoryImpl(
            realtimeRepository = realtimeRepository,
            realTimeAfterMarketWeb = realTimeAfterMarketWeb
        )
    }
    factory<StockInfoMainRealtimeDataRepository> {
        StockInfoMainRealtimeDataRepositoryImpl(getOrCreateManager())
    }
    factory<NewsRepository> {
        // Read each time a repository is built, so a new instance sees the current member.
        val memberPk: Int = get<MemberProfileCache>().data.memberPk
        val commonWeb = get<CommonWeb>()
        val newsReadEntityDao = get<EntityDatabase>().newsReadEntityDao()
        // Looked up with the BACKEND2_SETTING qualifier. A Setting bound without that qualifier is
        // a different key and would not be picked up here.
        val setting = get<Setting>(BACKEND2_SETTING)
        NewsRepositoryImpl(
            memberPk = memberPk,
            commonWeb = commonWeb,
            newsReadEntityDao = newsReadEntityDao,
            setting = setting
        )
    }
    // A single, so the MobileOceanWeb, LocalSP and Calendar below are resolved once, when
    // DiscussRepository is first requested, and kept for the life of the container.
    single<DiscussRepository> {
        val mobileOceanWeb: MobileOceanWeb = get<MobileOceanWeb>()
        // Calendar.getInstance() returns a calendar set to the moment of that first request, in
        // the default zone. The repository receives that one object, and nothing in this
        // definition refreshes it.
        val calendar: Calendar = Calendar.getInstance()
        val localSP = get<LocalSP>()
        DiscussRepositoryImpl(
            mobileOceanWeb = mobileOceanWeb,
            calendar = calendar,
            sharedPreference = localSP
        )
    }
    single<KLineRepository> {
        val gson = get<Gson>()
        val realTimeAfterMarketWeb = get<RealTimeAfterMarketWeb>()
        // Both DAOs come from the same EntityDatabase. The legal person trade history DAO is what
        // the constructor's entityDatabase parameter receives.
        val legalPersonTradeHistoryEntityDao =
            get<EntityDatabase>().legalPersonTradeHistoryEntityDao()
        val stockInfoExpiredTimeEntityDao = get<EntityDatabase>().stockInfoExpiredTimeEntityDao()
        // Cache expiry is computed in Taiwan time
        val cacheTimeCalculator = CacheTimeCalculator {
            // The lambda body is the calculator's implementation and runs on every call. Each
            // computation therefore reads the clock again, even though the repository itself is
            // created only once.
            Calendar.getInstance().getTaiwanTime()
        }
        KLineRepositoryImpl(
            gson = gson,
            realTimeAfterMarketWeb = realTimeAfterMarketWeb,
            cacheTimeCalculator = cacheTimeCalculator,
            entityDatabase = legalPersonTradeHistoryEntityDao,
            stockInfoExpiredTimeEntityDao = stockInfoExpiredTimeEntityDao
        )
    }
    // Unlike KLineRepository, this single is given the whole EntityDatabase rather than single
    // DAOs. It also gets its own Taiwan-time calculator, built the same way.
    single<PortalRepository> {
        val portalWeb: PortalWeb = get<PortalWeb>()
        val entityDatabase = get<EntityDatabase>()
        val cacheTimeCalculator = CacheTimeCalculator {
            Calendar.getInstance().getTaiwanTime()
        }
        PortalRepositoryImpl(
            portalWeb = portalWeb,
            entityDatabase = entityDatabase,
            cacheTimeCalculator = cacheTimeCalculator
        )
    }
    // From here the bindings hand the work to definition objects. The choice of factory or single
    // here only decides how many instances exist, and each object decides what its repository is
    // built from.
    factory<StockAndEtfPropertyRepository>(definition = StockAndEtfPropertyRepositoryFactory)
    factory<StockInfoTrendRealTimeDataRepository>(definition = StockInfoTrendRealTimeDataRepositoryFactory)
    factory<StockInfoUseCase>(definition = StockInfoUseCaseFactory)
    factory<BaseInformationRepository>(definition = BaseInformationRepositoryFactory)
    factory<MarqueeDataBaseConfigRepository>(definition = MarqueeDataBaseConfigRepositoryFactory)
    factory<MarqueeRemoteConfigRepository>(definition = MarqueeRemoteConfigRepositoryFactory)
    factory<MarketingToolRemoteRepository>(definition = MarketingToolRemoteRepositoryFactory)
    factory<MarketingToolDialogLocalRepository>(definition = MarketingToolDialogLocalRepositoryFactory)
    factory<SecuritiesLendingRepository>(definition = SecuritiesLendingRepositoryDefinition)
    factory<MainForceRepository>(definition = MainForceRepositoryDefinition)
    // Two singles among the factories: every caller shares one analytics repository and one forum
    // stock tag repository for as long as the container lives.
    single<DiscussBlockAnalyticsRepository>(definition = DiscussBlockAnalyticsRepositoryDefinition)
    single<ForumStockTagRepository>(definition = ForumStockTagRepositoryDefinition)
    factory<PurchaseRemoteConfigRepository>(definition = PurchaseRemoteConfigRepositoryDefinition)
    factory<SerialNumberRepository>(definition = SerialNumberRepositoryDefinition)
    factory<DtnoRepository>(definition = DtnoRepositoryDefinition)
    factory<UseRecordRepository>(definition = UseRecordRepositoryDefinition)
    factory<KLineSubInfoRepository>(definition = KLineSubInfoRepositoryFactory)
    // Like the factories around it, these build a new instance per request, so nothing a caller
    // sets on one is visible to another caller.
    factory<NotificationRepository>(definition = NotificationRepositoryFactory)
    // Callers may pass parametersOf(context); the repository needs no context and ignores it.
    // Another class named CommentArticleRepository, from the forum package, is registered further
    // down by its fully qualified name. The two are distinct types and do not override each other.
    factory<CommentArticleRepository>(definition = CommentArticleWithMobileRepositoryFactory)
    factory<UserProfileRepository>(definition = UserProfileRepositoryFactory)
    factory<CMoneyWebRepository>(definition = CMoneyWebRepositoryFactory)
    factory<TrialRepository>(definition = TrialRepositoryFactory)
    // Bound under an interface from a package outside this template. It resolves through Koin only
    // once this module has been loaded.
    factory<PhoneAuthenticationRepository>(definition = PhoneAuthenticationRepositoryFactory)
    // Forum module's own comment repository, distinct from the template one above
    factory<com.example.forum.mobilephonebinding.datasource.comment.CommentArticleRepository>(
        definition = CommentArticleRepositoryFactory
    )
    factory<ArticleWhiteListRepository>(definition = ArticleWhiteListRepositoryFactory)
    // Every binding from here to the end is a factory, so each request builds a new instance from
    // its definition object.
    factory<FivePriceRealTimeRepository>(definition = FivePriceRealTimeRepositoryDefinition)
    factory<UserAuthorityRepository>(definition = UserAuthorityRepositoryDefinition)
    factory<ListingListRepository>(definition = ListingListRepositoryDefinition)
    factory<ListingRealTimeRepository>(definition = ListingRealTimeRepositoryDefinition)
    factory<MediaRepository>(definition = MediaRepositoryDefinition)
}
