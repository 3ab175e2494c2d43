/*
 * Starts the app's MainApplication under Robolectric, which starts Koin with its module list, and
 * asks Koin for each view model, repository, use case and parser the screens request. Each
 * definition is requested with the parameters it needs. Failures are collected as "Name:
 * exception" strings rather than thrown, so one assertion reports every definition that failed to
 * resolve. The backend's domain URL is pointed at the local server before any lookup, so anything
 * built while resolving uses that server. stopKoin in tearDown lets the next test's application
 * start Koin again.
 */
package com.privovio.productionline.template.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productline.president_peng.MainApplication
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSettingProvider
import com.privovio.standin.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.reflect.KClass

/**
 * Every definition the template's screens request resolves from the modules TemplateApplication
 * loads: the app's MainApplication (a TemplateApplication) starts Koin with its own module list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class TemplateModulesTest {
    /**
     * Started in the field initializer, so a new server runs for each test instance.
     */
    private val server = StandInServer().start()

    @After
    fun tearDown() {
        // The application started Koin in onCreate. Without stopKoin, the next test's startKoin
        // would fail because Koin would already be started.
        stopKoin()
        server.shutdown()
    }

    @Test
    fun everyDefinitionTheScreensRequestResolves() {
        val koin = getKoin()
        // Must come before the lookups below, since the web services are built from this setting.
        koin.get<Setting>(BACKEND2_SETTING).setDomainUrl(server.baseUrl)
        // first() throws on an empty list, which would fail the test before any lookup.
        val setting = koin.get<DtnoDataSettingProvider>().dtnoDataSetting.first()
        val stock = StockNameData("2330", "台積電")
        // Each value array goes to parametersOf in order, so its order must match the definition's
        // parameters. For example, StrategyStockListViewModel gets the setting and then false, and
        // an empty array means the definition takes no parameters.
        val requests: Map<KClass<*>, Array<Any>> = mapOf(
            com.privovio.productionline.template.view.main.MainViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.login.LoginViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.launch.LaunchViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.purchase.PurchaseViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.customgroup.CustomGroupViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.fastmessage.news.NewsViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.fastmessage.discuss.FastMessageDiscussViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.pickstock.PickStockViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.pickstock.PickStockStrategyViewModel::class to arrayOf(listOf(setting)),
            com.privovio.productionline.template.view.pickstock.StrategyStockListViewModel::class to arrayOf(setting, false),
            com.privovio.productionline.template.view.market.trend.TrendViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.market.kline.KLineViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.market.discuss.MarketDiscussViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.market.fundflow.FundFlowListViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.market.realtimeinfo.MarketRealTimeInfoViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.marketmarquee.MarketMarqueeViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.stockinfo.router.StockInfoRouterViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.stockinfo.baseinformation.BaseInformationViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.stockinfo.legalpersion.LegalPersonViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.stockinfo.mainforce.MainForceViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.stockinfo.news.StockInfoNewsViewModel::class to arrayOf(stock),
            com.privovio.productionline.template.view.stockinfo.fiveprice.FivePriceViewModel::class to arrayOf("2330"),
            com.privovio.productionline.template.view.more.functionlist.FunctionListViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.more.profile.EditNickNameViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.more.usercontent.UserContentViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.noviceguide.NoviceGuideViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.notification.NotificationViewModel::class to arrayOf(1L),
            com.privovio.productionline.template.view.notification.list.NotificationListViewModel::class to arrayOf(1L),
            com.privovio.productionline.template.view.notification.content.NotificationContentViewModel::class to arrayOf(1L),
            com.privovio.productionline.template.view.notification.comment.CommentListViewModel::class to arrayOf(1L),
            com.privovio.productionline.template.view.strategyexplanation.contentlist.StrategyExplanationContentListViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.web.cmoneyweb.CMoneyWebViewModel::class to emptyArray(),
            com.privovio.productionline.template.view.web.videoweb.VideoDetailViewModel::class to emptyArray(),
            com.privovio.productionline.template.model.repository.trial.TrialRepository::class to emptyArray(),
            com.privovio.productionline.template.model.repository.realtime.RealtimeRepository::class to emptyArray(),
            com.privovio.productionline.template.model.usecase.logout.LogoutUseCase::class to emptyArray(),
            com.privovio.productionline.template.model.targettype.pushnotification.PushNotificationParser::class to emptyArray()
        )
        // Each type is resolved with a null qualifier. runCatching turns a thrown exception into
        // "SimpleName: exception", and mapNotNull drops the types that resolved.
        val failed = requests.mapNotNull { (type, parameters) ->
            runCatching { koin.get<Any>(type, null) { parametersOf(*parameters) } }.exceptionOrNull()?.let { "${type.simpleName}: $it" }
        }
        // Comparing against an empty list makes the failure message show every failing name
        // together.
        assertEquals(emptyList<String>(), failed)
    }
}
