/*
 * Builds Koin dependency registrations for the application's use cases by writing bean definitions
 * straight into a Module's root scope definition, not through the `factory { }` DSL. When invoked
 * with a Module, it saves 41 definitions in a fixed sequence, one for each imported use case
 * class, with no class saved twice. Each entry pairs a class with a prebuilt definition object
 * (the *Definition, *Provider and *ImplProvider values), which Koin calls when that class is
 * requested. Every entry has the same shape: root scope, no qualifier, factory kind, no secondary
 * types, and options from the module with no override of its own. The object holds no fields, so
 * the only state it touches is the module passed in.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.comment.CreateCommentUseCase
import com.privovio.productionline.template.model.usecase.comment.LikeArticleUseCase
import com.privovio.productionline.template.model.usecase.common.GetAccessTokenUseCase
import com.privovio.productionline.template.model.usecase.dtno.pickstocklist.DtnoPickStockListUseCase
import com.privovio.productionline.template.model.usecase.dynamiclink.DynamicLinkGeneratorUseCase
import com.privovio.productionline.template.model.usecase.fiveprice.SubscribeFivePriceUseCase
import com.privovio.productionline.template.model.usecase.fundflow.SubscriptionFundFlowChannelUseCase
import com.privovio.productionline.template.model.usecase.logout.LogoutUseCase
import com.privovio.productionline.template.model.usecase.marketingtool.dialog.MarketingToolDialogUseCase
import com.privovio.productionline.template.model.usecase.marketingtool.marquee.MarketingToolMarqueeUseCase
import com.privovio.productionline.template.model.usecase.marquee.MarketMarqueeUseCase
import com.privovio.productionline.template.model.usecase.media.GetMediaUrlUseCase
import com.privovio.productionline.template.model.usecase.news.NewsUseCase
import com.privovio.productionline.template.model.usecase.notification.HasLatestNotificationUseCase
import com.privovio.productionline.template.model.usecase.notification.LoadingNotificationContentUseCase
import com.privovio.productionline.template.model.usecase.notification.LoadingNotificationListUseCase
import com.privovio.productionline.template.model.usecase.notification.UpdateLatestArticleIdUseCase
import com.privovio.productionline.template.model.usecase.notification.comment.LoadingCommentListUseCase
import com.privovio.productionline.template.model.usecase.notification.comment.LoadingHadAuthorityCommentListUseCase
import com.privovio.productionline.template.model.usecase.noviceguide.NoviceGuideUseCase
import com.privovio.productionline.template.model.usecase.pickstock.GetPickStockDataUseCase
import com.privovio.productionline.template.model.usecase.serialnumber.SerialNumberUseCase
import com.privovio.productionline.template.model.usecase.stockinfo.kline.KLineUseCase
import com.privovio.productionline.template.model.usecase.stockinfo.mainforce.MainForceUseCase
import com.privovio.productionline.template.model.usecase.stockinfo.news.StockInfoNewsUseCase
import com.privovio.productionline.template.model.usecase.stockinfo.securities.SecuritiesLendingUseCase
import com.privovio.productionline.template.model.usecase.trial.DecreaseTrialQuotaUseCase
import com.privovio.productionline.template.model.usecase.trial.GetLongStrategyTrialConfigUseCase
import com.privovio.productionline.template.model.usecase.trial.GetShortStrategyTrialConfigUseCase
import com.privovio.productionline.template.model.usecase.trial.GetStockInfoTrialConfigUseCase
import com.privovio.productionline.template.model.usecase.trial.IsShowTrialDialogUseCase
import com.privovio.productionline.template.model.usecase.user.ChangeUserNickNameUseCase
import com.privovio.productionline.template.model.usecase.user.ChangeUserPhotoUseCase
import com.privovio.productionline.template.model.usecase.user.UpdateWhiteListParameterUseCase
import com.privovio.productionline.template.model.usecase.whitelist.WhiteListUseCase
import com.privovio.productionline.template.view.pickstock.usecase.FilterPickStockListUseCase
import com.privovio.productionline.template.view.pickstock.usecase.SortListUseCase
import com.example.speechauthorityinspector.mobilephonebinding.datasource.phoneauthentication.usecase.FilterHadAuthorityChannelIdsUseCase
import com.example.speechauthorityinspector.mobilephonebinding.usecase.AuthorityCommentUseCase
import com.example.speechauthorityinspector.mobilephonebinding.usecase.FilterHadAuthorityUserUseCase
import com.example.speechauthorityinspector.mobilephonebinding.usecase.GetHadAuthorityCommentUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module

// Registers every use case as a factory definition in the module's root scope.
internal object TemplateUseCaseModuleLambda : Function1<Module, Unit> {
    /**
     * Implementing Function1<Module, Unit> gives this object the same type as Koin's Module.() ->
     * Unit declaration lambda, so it can be used wherever such a lambda is accepted. Koin treats
     * saving the same class with no qualifier twice into one scope as an override, so running
     * invoke twice against one module repeats all 41 keys.
     */
    public override operator fun invoke(module: Module) {
        // The arguments, in order, are: the scope definition that owns the entry, the class used
        // as the lookup key, the qualifier, the function Koin runs to build an instance, the kind,
        // extra types the instance can also be found under, and the options. The qualifier is
        // null, so lookups match by class alone. Kind.Factory means no instance is cached: two
        // get<NewsUseCase>() calls run NewsUseCaseDefinition twice and return two separate
        // objects.
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                NewsUseCase::class,
                null,
                NewsUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        // The order of these saves does not limit dependencies between use cases. Factories are
        // built only when requested, so a definition saved here can resolve a use case that is
        // saved further down.
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                StockInfoNewsUseCase::class,
                null,
                StockInfoNewsUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                MarketMarqueeUseCase::class,
                null,
                MarketMarqueeUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        // Because emptyList() is passed for the secondary types, this entry is found only when a
        // caller asks for MarketingToolMarqueeUseCase itself. Asking for any other type the built
        // object also has, such as a superclass or an interface it implements, will not reach this
        // entry.
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                MarketingToolMarqueeUseCase::class,
                null,
                MarketingToolMarqueeUseCaseImplProvider,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                MarketingToolDialogUseCase::class,
                null,
                MarketingToolDialogUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                SecuritiesLendingUseCase::class,
                null,
                SecuritiesLendingUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        // makeOptions(false) requests no override for this entry. Whether a second registration of
        // MainForceUseCase may replace it therefore depends only on the module's own override
        // flag.
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                MainForceUseCase::class,
                null,
                MainForceUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                SerialNumberUseCase::class,
                null,
                SerialNumberUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                DtnoPickStockListUseCase::class,
                null,
                DtnoPickStockListUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        // LogoutUseCase is a factory, so any state an instance holds lasts only as long as the
        // caller that obtained it. Two callers that each resolve it never share fields through
        // this registration.
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                LogoutUseCase::class,
                null,
                LogoutUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                NoviceGuideUseCase::class,
                null,
                NoviceGuideUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                KLineUseCase::class,
                null,
                KLineUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                LoadingNotificationListUseCase::class,
                null,
                LoadingNotificationListUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                LoadingNotificationContentUseCase::class,
                null,
                LoadingNotificationContentUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                LoadingCommentListUseCase::class,
                null,
                LoadingCommentListUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        // CreateCommentUseCase and LikeArticleUseCase come from the comment package, while
        // LoadingCommentListUseCase above comes from notification.comment. The import paths, not
        // the simple names, decide which class each key refers to, so moving one of these classes
        // means updating its import here.
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                CreateCommentUseCase::class,
                null,
                CreateCommentUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                LikeArticleUseCase::class,
                null,
                LikeArticleUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                HasLatestNotificationUseCase::class,
                null,
                HasLatestNotificationUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                UpdateLatestArticleIdUseCase::class,
                null,
                UpdateLatestArticleIdUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                GetPickStockDataUseCase::class,
                null,
                GetPickStockDataUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        // FilterPickStockListUseCase and SortListUseCase are imported from the view.pickstock
        // package rather than model.usecase. They are still saved into the same root scope, so any
        // component resolving from this module obtains them the same way as the model-layer use
        // cases.
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                FilterPickStockListUseCase::class,
                null,
                FilterPickStockListUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                SortListUseCase::class,
                null,
                SortListUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                ChangeUserNickNameUseCase::class,
                null,
                ChangeUserNickNameUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                ChangeUserPhotoUseCase::class,
                null,
                ChangeUserPhotoUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        // Koin caches no GetAccessTokenUseCase instance here, and each lookup builds a new one.
        // Anything the instance keeps between its own calls lasts only as long as that one object.
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                GetAccessTokenUseCase::class,
                null,
                GetAccessTokenUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        // The trial entries (the quota, the three config getters and the dialog check) are
        // independent factories. Each lookup creates its own instance, so nothing in these
        // registrations makes them share one object.
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                DecreaseTrialQuotaUseCase::class,
                null,
                DecreaseTrialQuotaUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                GetLongStrategyTrialConfigUseCase::class,
                null,
                GetLongStrategyTrialConfigUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                GetShortStrategyTrialConfigUseCase::class,
                null,
                GetShortStrategyTrialConfigUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                GetStockInfoTrialConfigUseCase::class,
                null,
                GetStockInfoTrialConfigUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                IsShowTrialDialogUseCase::class,
                null,
                IsShowTrialDialogUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        // FilterHadAuthorityChannelIdsUseCase and the three authority entries after it are
        // imported from the com.example.speechauthorityinspector packages. Registering them in
        // this module places them in the same root scope, so they resolve exactly like the local
        // use cases.
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                FilterHadAuthorityChannelIdsUseCase::class,
                null,
                FilterHadAuthorityChannelIdsUseCaseDefinition,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        // Provider-named objects sit in the same definition position as the *Definition ones. Koin
        // only needs each to be a function that builds the registered type from the scope and the
        // definition parameters, so the naming difference changes nothing in how these entries are
        // resolved.
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                GetHadAuthorityCommentUseCase::class,
                null,
                GetHadAuthorityCommentUseCaseProvider,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                FilterHadAuthorityUserUseCase::class,
                null,
                FilterHadAuthorityUserUseCaseProvider,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                AuthorityCommentUseCase::class,
                null,
                AuthorityCommentUseCaseProvider,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                LoadingHadAuthorityCommentListUseCase::class,
                null,
                LoadingHadAuthorityCommentListUseCaseProvider,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        // Like every entry here, SubscribeFivePriceUseCase is a factory, so each resolution yields
        // a new object. A caller that wants to reuse one instance has to keep the reference it
        // got.
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                SubscribeFivePriceUseCase::class,
                null,
                SubscribeFivePriceUseCaseProvider,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        // The ImplProvider definitions from here to the end follow the same pattern as
        // MarketingToolMarqueeUseCase. The key is the class named in the second argument, so a
        // lookup for DynamicLinkGeneratorUseCase reaches this entry whatever concrete class the
        // provider returns.
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                DynamicLinkGeneratorUseCase::class,
                null,
                DynamicLinkGeneratorUseCaseImplProvider,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                UpdateWhiteListParameterUseCase::class,
                null,
                UpdateWhiteListParameterUseCaseImplProvider,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                WhiteListUseCase::class,
                null,
                WhiteListUseCaseImplProvider,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                SubscriptionFundFlowChannelUseCase::class,
                null,
                SubscriptionFundFlowChannelUseCaseImplProvider,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
        // GetMediaUrlUseCase is the last of the 41 saves. Nothing here scans for classes, so
        // adding a use case means adding its import and another save with the same seven
        // arguments.
        module.rootScope.save(BeanDefinition(
                module.rootScope,
                GetMediaUrlUseCase::class,
                null,
                GetMediaUrlUseCaseImplProvider,
                Kind.Factory,
                emptyList(),
                module.makeOptions(false)
        ))
    }
}
