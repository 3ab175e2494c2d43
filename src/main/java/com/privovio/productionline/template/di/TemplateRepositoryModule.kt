package com.privovio.productionline.template.di

import android.app.Application
import android.content.Context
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
 * matter. Every get<Application>() needs the Application registered in the container before the
 * first such call.
 */
val templateRepositoryModule = module {
    // Registered under the CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY qualifier, so consumers must
    // request it with that same qualifier. A plain get<KeyNameRepository>() does not resolve to
    // this instance. It is a single, so every holder shares one instance for the life of the Koin
    // container.
    single(CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY) {
        KeyNameRepository(
            application = get<Application>(),
            productId = getProperty<String>("ProductId").toInt(),
            loginRepository = get()
        )
    }
    // ProductId is read as a Koin property and parsed with toInt(). A value that is not a whole
    // number throws NumberFormatException when this definition is resolved, not at module load.
    // The same holds for every other getProperty("ProductId").toInt() in this module.
    factory {
        CustomGroupSetting(
            loginRepository = get(),
            productId = getProperty<String>("ProductId").toInt()
        )
    }
    factory {
        StockTitleDataRepository(
            isDebug = BuildConfig.DEBUG,
            applicationId = BuildConfig.APPLICATION_ID,
            mWatchListDataApiBaseUrl = INotProguardConstants.watchListDataApiBaseUrl,
            stockTitleJsonUrl = INotProguardConstants.stockTitleDataJsonUrl
        )
    }
    factory {
        StockAverageLineRepository(
            isDebug = BuildConfig.DEBUG,
            applicationId = BuildConfig.APPLICATION_ID,
            mWatchListDataApiBaseUrl = INotProguardConstants.watchListDataApiBaseUrl,
            stockAverageLineJsonUrl = INotProguardConstants.stockAverageLineJsonUrl
        )
    }
    factory {
        StockKDValueDataRepository(
            isDebug = BuildConfig.DEBUG,
            applicationId = BuildConfig.APPLICATION_ID,
            mWatchListDataApiBaseUrl = INotProguardConstants.watchListDataApiBaseUrl,
            stockKDValueJsonUrl = INotProguardConstants.stockKDValueDataJsonUrl
        )
    }
    factory {
        StockPERatioDataRepository(
            isDebug = BuildConfig.DEBUG,
            applicationId = BuildConfig.APPLICATION_ID,
            mWatchListDataApiBaseUrl = INotProguardConstants.watchListDataApiBaseUrl,
            stockPERatioDataJsonUrl = INotProguardConstants.stockPERatioDataJsonUrl
        )
    }
    // Kept as a single, so all users share one instance, along with any state it holds, for as
    // long as the container lives.
    single {
        EmptyStockPickRepository(
            application = get<Application>()
        )
    }
    single {
        // A single receiving the same pickStockProductIdArray used by PortalRepository and
        // StockInfoUseCase, so all three are built from the same product id list.
        MultipleStockPickRepository(
            application = get<Application>(),
            productId = INotProguardConstants.pickStockProductIdArray
        )
    }
    factory {
        TaiexHistoryRepository(
            isDebug = BuildConfig.DEBUG,
            applicationId = BuildConfig.APPLICATION_ID,
            mWatchListDataApiBaseUrl = INotProguardConstants.watchListDataApiBaseUrl,
            stockTAIEXHistoryJsonUrl = INotProguardConstants.stockTAIEXHistoryJsonUrl
        )
    }
    factory {
        PickStockMainDataRealtimeRepository(
            application = get<Application>(),
            mStockRTMessageApiBaseUrl = INotProguardConstants.stockRTMessageApiBaseUrl,
            productId = getProperty<String>("ProductId").toInt()
        )
    }
    factory {
        CustomGroupStockMainDataRealtimeRepository(
            application = get<Application>(),
            mStockRTMessageApiBaseUrl = INotProguardConstants.stockRTMessageApiBaseUrl,
            productId = getProperty<String>("ProductId").toInt()
        )
    }
    factory {
        RealtimeRepository(
            application = get<Application>()
        )
    }
    factory {
        MarketRealtimeRepository(
            application = get<Application>(),
            mStockRTMessageApiBaseUrl = INotProguardConstants.stockRTMessageApiBaseUrl
        )
    }
    factory {
        StockInfoMainRealtimeDataRepository(
            application = get<Application>(),
            mStockRTMessageApiBaseUrl = INotProguardConstants.stockRTMessageApiBaseUrl
        )
    }
    factory {
        // get() here infers Application from the constructor parameter type, so it resolves the
        // same binding as get<Application>().
        NewsRepository(
            application = get()
        )
    }
    factory {
        DiscussRepository(application = get())
    }
    factory {
        // isDebug is fixed to false rather than BuildConfig.DEBUG, so debug builds get the same
        // setting as release builds. KLineSubInfoRepository below does the same, so the two stay
        // consistent only if changed together.
        KLineRepository(
            isDebug = false,
            applicationId = BuildConfig.APPLICATION_ID,
            ihistoryKLineApiBaseUrl = INotProguardConstants.ihistoryKLineApiBaseUrl,
            watchListDataApiBaseUrl = INotProguardConstants.watchListDataApiBaseUrl
        )
    }
    factory {
        PortalRepository(
            productId = INotProguardConstants.pickStockProductIdArray,
            applicationId = BuildConfig.APPLICATION_ID
        )
    }
    factory {
        StockAndEtfPropertyRepository(
            isDebug = BuildConfig.DEBUG,
            applicationId = BuildConfig.APPLICATION_ID,
            mWatchListDataApiBaseUrl = INotProguardConstants.watchListDataApiBaseUrl
        )
    }
    factory {
        StockInfoTrendRealTimeDataRepository(
            isDebug = BuildConfig.DEBUG,
            applicationId = BuildConfig.APPLICATION_ID,
            watchListDataApiBaseUrl = INotProguardConstants.watchListDataApiBaseUrl
        )
    }
    factory {
        StockInfoUseCase(
            applicationId = BuildConfig.APPLICATION_ID,
            productId = INotProguardConstants.pickStockProductIdArray,
            isDebug = BuildConfig.DEBUG,
            iStockMetaApiBaseUrl = INotProguardConstants.iStockMetaApiBaseUrl,
            iAppFundApiBaseUrl = INotProguardConstants.iAppFundApiBaseUrl,
            searchStockBackupJsonUrl = INotProguardConstants.searchStockBackupJsonUrl
        )
    }
    factory {
        BaseInformationRepository(
            application = get<Application>(),
            applicationId = BuildConfig.APPLICATION_ID
        )
    }
    factory {
        MarqueeDataBaseConfigRepository(
            application = get<Application>(),
            applicationId = BuildConfig.APPLICATION_ID,
            scmsApiBaseUrl = INotProguardConstants.scmsApiBaseUrl
        )
    }
    factory {
        MarqueeRemoteConfigRepository(
            application = get<Application>(),
            isDebug = BuildConfig.DEBUG,
            remoteConfigProductId = INotProguardConstants.remoteConfigProductId
        )
    }
    factory {
        MarketingToolRemoteRepository(
            application = get<Application>(),
            scmsApiBaseUrl = INotProguardConstants.scmsApiBaseUrl,
            applicationId = BuildConfig.APPLICATION_ID
        )
    }
    factory {
        MarketingToolDialogLocalRepository(
            application = get<Application>()
        )
    }
    factory {
        SecuritiesLendingRepository(
            application = get<Application>(),
            productId = getProperty<String>("ProductId").toInt()
        )
    }
    factory {
        MainForceRepository(
            application = get<Application>(),
            productId = getProperty<String>("ProductId").toInt()
        )
    }
    single {
        // Unlike the other ProductId consumers, this one receives the raw String, with no toInt().
        // A non-numeric value therefore does not fail here.
        DiscussBlockAnalyticsRepository(
            application = get<Application>(),
            productId = getProperty<String>("ProductId")
        )
    }
    single {
        ForumStockTagRepository(
            application = get<Application>()
        )
    }
    factory {
        PurchaseRemoteConfigRepository(
            remoteConfigProductId = INotProguardConstants.remoteConfigProductId
        )
    }
    factory {
        SerialNumberRepository(
            applicationId = BuildConfig.APPLICATION_ID,
            scmsApiBaseUrl = INotProguardConstants.scmsApiBaseUrl,
            sw = SW
        )
    }
    factory {
        DtnoRepository(
            application = get<Application>(),
            hades800ApiBaseUrl = INotProguardConstants.hades800ApiBaseUrl
        )
    }
    factory {
        UseRecordRepository(
            application = get<Application>(),
            chatInfoApiBaseUrl = INotProguardConstants.chatInfoApiBaseUrl
        )
    }
    factory {
        KLineSubInfoRepository(
            isDebug = false,
            applicationId = BuildConfig.APPLICATION_ID,
            ihistoryKLineApiBaseUrl = INotProguardConstants.ihistoryKLineApiBaseUrl,
            watchListDataApiBaseUrl = INotProguardConstants.watchListDataApiBaseUrl,
            marketBenefitMessageApiBaseUrl = INotProguardConstants.marketBenefitMessageApiBaseUrl
        )
    }
    factory {
        // apiBaseUrl gets a trailing slash appended, while chatInfoApiBaseUrl is passed unchanged,
        // so the two arguments differ by that one character. For example, a constant ending in
        // "api" yields "api/" here. A constant that already ends in "/" would yield "//".
        NotificationRepository(
            application = get<Application>(),
            apiBaseUrl = "${INotProguardConstants.chatInfoApiBaseUrl}/",
            chatInfoApiBaseUrl = INotProguardConstants.chatInfoApiBaseUrl
        )
    }
    // The Context comes from the caller, not the container, so it must be supplied with
    // parametersOf(context) or resolution fails. Being a factory, each call builds a new
    // repository tied to that caller's context. Another class named CommentArticleRepository, from
    // the forum package, is registered further down by its fully qualified name. The two are
    // distinct types and do not override each other.
    factory { (context: Context) ->
        CommentArticleRepository(
            application = get(),
            apiBaseUrl = INotProguardConstants.chatInfoApiBaseUrl,
            context = context
        )
    }
    factory {
        UserProfileRepository(
            application = get<Application>()
        )
    }
    factory {
        CMoneyWebRepository(
            application = get(),
            webBaseUrl = INotProguardConstants.webBaseUrl
        )
    }
    // Like CommentArticleRepository, this takes a caller-supplied Context through parametersOf. It
    // does not take the Application from the container.
    factory { (context: Context) ->
        TrialRepository(
            context = context,
            apiBaseUrl = INotProguardConstants.webBaseUrl,
            applicationId = BuildConfig.APPLICATION_ID
        )
    }
    factory {
        // Uses the same SW value as SerialNumberRepository. A change to SW reaches both.
        PhoneAuthenticationRepository(
            application = get<Application>(),
            productId = getProperty<String>("ProductId").toInt(),
            sw = SW
        )
    }
    // Forum module's own comment repository, distinct from the template one above
    factory { (context: Context) ->
        com.example.forum.mobilephonebinding.datasource.comment.CommentArticleRepository(
            apiBaseUrl = INotProguardConstants.chatInfoApiBaseUrl,
            context = context
        )
    }
    factory {
        ArticleWhiteListRepository(
            application = get<Application>()
        )
    }
    factory {
        FivePriceRealTimeRepository(
            application = get<Application>(),
            mStockRTMessageApiBaseUrl = INotProguardConstants.stockRTMessageApiBaseUrl
        )
    }
    // Each factory call constructs a new instance. Nothing built here is shared between injection
    // sites, unlike the single definitions.
    factory {
        UserAuthorityRepository(
            application = get<Application>(),
            iVipAuthorizationBaseUrl = INotProguardConstants.iVipAuthorizationBaseUrl
        )
    }
    factory {
        ListingListRepository(
            isDebug = BuildConfig.DEBUG,
            iStockRecommendApiBaseUrl = INotProguardConstants.iStockRecommendApiBaseUrl,
            applicationId = BuildConfig.APPLICATION_ID
        )
    }
    factory {
        ListingRealTimeRepository(
            application = get<Application>(),
            mStockRTMessageApiBaseUrl = INotProguardConstants.stockRTMessageApiBaseUrl
        )
    }
    factory {
        MediaRepository(
            application = get<Application>()
        )
    }
}
