/*
 * Builds the Koin module that tells the dependency container how to construct each page's view
 * model, so a screen can ask for one by type instead of building it. Each entry either passes a
 * named definition value or an inline lambda that calls the constructor and fills each repository
 * argument with get(), which looks the binding up by that parameter's type. Koin's factory runs
 * only when the requesting screen's ViewModelStore has no instance of that class yet, so one
 * instance lasts across configuration changes. Nothing here runs until the module is loaded into
 * Koin and a screen requests a view model.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.view.customgroup.CustomGroupContentViewModel
import com.privovio.productionline.template.view.customgroup.CustomGroupViewModel
import com.privovio.productionline.template.view.fastmessage.discuss.FastMessageDiscussViewModel
import com.privovio.productionline.template.view.fastmessage.news.NewsViewModel
import com.privovio.productionline.template.view.launch.LaunchViewModel
import com.privovio.productionline.template.view.login.LoginViewModel
import com.privovio.productionline.template.view.main.MainViewModel
import com.privovio.productionline.template.view.market.discuss.MarketDiscussViewModel
import com.privovio.productionline.template.view.market.fundflow.FundFlowListViewModel
import com.privovio.productionline.template.view.market.kline.KLineViewModel
import com.privovio.productionline.template.view.market.realtimeinfo.MarketRealTimeInfoViewModel
import com.privovio.productionline.template.view.market.trend.TrendViewModel
import com.privovio.productionline.template.view.marketmarquee.MarketMarqueeViewModel
import com.privovio.productionline.template.view.more.functionlist.FunctionListViewModel
import com.privovio.productionline.template.view.more.profile.EditNickNameViewModel
import com.privovio.productionline.template.view.more.profile.ProfileViewModel
import com.privovio.productionline.template.view.more.usercontent.UserContentViewModel
import com.privovio.productionline.template.view.notification.NotificationViewModel
import com.privovio.productionline.template.view.notification.comment.CommentListViewModel
import com.privovio.productionline.template.view.notification.content.NotificationContentViewModel
import com.privovio.productionline.template.view.notification.create.CreateCommentViewModel
import com.privovio.productionline.template.view.notification.list.NotificationListViewModel
import com.privovio.productionline.template.view.noviceguide.NoviceGuideViewModel
import com.privovio.productionline.template.view.pickstock.PickStockStrategyViewModel
import com.privovio.productionline.template.view.pickstock.PickStockViewModel
import com.privovio.productionline.template.view.pickstock.StrategyStockListViewModel
import com.privovio.productionline.template.view.purchase.PurchaseViewModel
import com.privovio.productionline.template.view.stockinfo.StockInfoViewModel
import com.privovio.productionline.template.view.stockinfo.baseinformation.BaseInformationViewModel
import com.privovio.productionline.template.view.stockinfo.discuss.StockInfoDiscussViewModel
import com.privovio.productionline.template.view.stockinfo.fiveprice.FivePriceViewModel
import com.privovio.productionline.template.view.stockinfo.legalpersion.LegalPersonViewModel
import com.privovio.productionline.template.view.stockinfo.mainforce.MainForceViewModel
import com.privovio.productionline.template.view.stockinfo.news.StockInfoNewsViewModel
import com.privovio.productionline.template.view.stockinfo.router.StockInfoRouterViewModel
import com.privovio.productionline.template.view.stockinfo.securitieslending.SecuritiesLendingViewModel
import com.privovio.productionline.template.view.stockinfo.trend.StockInfoTrendViewModel
import com.privovio.productionline.template.view.strategyexplanation.contentlist.StrategyExplanationContentListViewModel
import com.privovio.productionline.template.view.web.cmoneyweb.CMoneyWebViewModel
import com.privovio.productionline.template.view.web.videoweb.VideoDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * 宣告各頁面 ViewModel 的實體
 * 以 factory 方式向 Koin 註冊
 * */
val templateViewModelModule = module {
    // Each viewModel block runs only when a screen requests that ViewModel. So the order of the
    // definitions here does not matter, and every get() inside is resolved at that moment rather
    // than when the module is loaded. If no definition exists for the type a constructor parameter
    // asks for, the failure appears when that screen first opens, not at app start.
    // 主畫面
    viewModel(definition = MainViewModelDefinition)
    // A named definition value has Koin's Definition shape, a function from the scope and its
    // parameters to the view model, and the type registered is taken from that function's return
    // type; it must return the concrete class that screens request, or the lookup finds no entry.
    viewModel(definition = LoginViewModelDefinition)
    viewModel(definition = PurchaseViewModelFactory)
    viewModel(definition = CustomGroupContentViewModelFactory)
    viewModel(definition = CustomGroupViewModelFactory)
    viewModel(definition = NewsViewModelFactory)
    viewModel(definition = PickStockViewModelFactory)
    viewModel(definition = StockInfoNewsViewModelFactory)
    viewModel(definition = StockInfoViewModelDefinition)
    // The argument is named, so a reordering of the constructor's parameters cannot swap which
    // dependency fills which slot; get() takes its type from discussRepository.
    viewModel { FastMessageDiscussViewModel(discussRepository = get()) }
    // These two constructors take no arguments, so creating them needs no other binding and cannot
    // fail on a missing dependency.
    viewModel { MarketDiscussViewModel() }
    viewModel { StockInfoDiscussViewModel() }
    viewModel { TrendViewModel(marketRealtimeRepository = get()) }
    // Each get() is resolved separately by parameter type; TrendViewModel above asks for the same
    // repository type, and whether both view models receive one shared repository object depends
    // on whether that type is bound as single or factory.
    viewModel { KLineViewModel(marketRealtimeRepository = get(), taiexHistoryRepository = get()) }
    viewModel { StockInfoTrendViewModel(stockInfoTrendRealTimeDataRepository = get()) }
    // Every entry from here to the end of the block passes a named value; the Definition and
    // Factory suffixes are passed the same way, so the suffix makes no difference to how Koin
    // registers the view model.
    viewModel(definition = LegalPersonViewModelDefinition)
    viewModel(definition = BaseInformationViewModelDefinition)
    viewModel(definition = StockInfoRouterViewModelDefinition)
    viewModel(definition = SecuritiesLendingViewModelDefinition)
    viewModel(definition = MainForceViewModelDefinition)
    viewModel(definition = StrategyStockListViewModelDefinition)
    viewModel(definition = NoviceGuideViewModelDefinition)
    viewModel(definition = FunctionListViewModelDefinition)
    viewModel(definition = UserContentViewModelDefinition)
    // The screens whose view models take parameters have modules of their own (launch,
    // notification, comment, marquee, five price, profile, nickname, web page, pick-stock
    // strategy), loaded beside this one by TemplateApplication.
    viewModel(definition = StrategyExplanationContentListViewModelDefinition)
    // As with the entries above, a repository that this definition resolves must be bound in some
    // module that is also loaded, or opening the screen throws.
    viewModel(definition = NotificationListViewModelDefinition)
    viewModel(definition = CommentListViewModelDefinition)
    viewModel(definition = FundFlowListViewModelFactory)
    viewModel(definition = MarketRealTimeInfoViewModelFactory)
    // A new screen's view model is added as one more entry inside this block; being lazy, it can
    // go anywhere in the list.
    viewModel(definition = VideoDetailViewModelFactory)
}
