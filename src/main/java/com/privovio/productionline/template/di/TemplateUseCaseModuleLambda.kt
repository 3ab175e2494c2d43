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
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Registers every use case as a factory definition in the module's root scope.
internal object TemplateUseCaseModuleLambda : Function1<Module, Unit> {
    /**
     * Each use case follows the same three steps: a builder lambda, a BeanDefinition bound to the
     * root scope, then save. No instance is ever cached. A constructor cycle among these factories
     * would therefore keep building new objects without end instead of reusing one. Calling invoke
     * twice on the same module repeats every save with the same keys, and the override flag then
     * decides the outcome.
     */
    public override operator fun invoke(module: Module) {
        val definition: Function2<Scope, DefinitionParameters, NewsUseCase> = NewsUseCaseDefinition
        // A null qualifier keys the definition by class alone. Only one qualifier-less NewsUseCase
        // definition can exist among the loaded modules unless overriding is allowed.
        val qualifier: Qualifier? = null
        // makeOptions(false) asks for no override at this definition. Together with the module's
        // own flag, it decides whether a second definition for the same class and null qualifier
        // replaces this one or is refused. It also leaves createdAtStart off unless the module
        // turns it on. Nothing here is built at startup, so a missing dependency shows up only
        // when the type is first resolved.
        val defaultOptions: Options = module.makeOptions(false)
        // Kind.Factory makes Koin run the lambda on every get or inject, so each caller receives
        // its own NewsUseCase and the root scope caches nothing. The empty list of secondary types
        // means this definition is found only under NewsUseCase itself. It is not found under any
        // supertype or interface the class implements.
        val definition_1: BeanDefinition<NewsUseCase> = BeanDefinition(
                module.rootScope,
                NewsUseCase::class,
                qualifier,
                definition,
                Kind.Factory,
                emptyList(),
                defaultOptions
        )
        module.rootScope.save(definition_1)
        val definition_2: Function2<Scope, DefinitionParameters, StockInfoNewsUseCase> = StockInfoNewsUseCaseDefinition
        val qualifier_1: Qualifier? = null
        val defaultOptions_1: Options = module.makeOptions(false)
        val definition_3: BeanDefinition<StockInfoNewsUseCase> = BeanDefinition(
                module.rootScope,
                StockInfoNewsUseCase::class,
                qualifier_1,
                definition_2,
                Kind.Factory,
                emptyList(),
                defaultOptions_1
        )
        module.rootScope.save(definition_3)
        val definition_4: Function2<Scope, DefinitionParameters, MarketMarqueeUseCase> = MarketMarqueeUseCaseDefinition
        val qualifier_2: Qualifier? = null
        val defaultOptions_2: Options = module.makeOptions(false)
        val definition_5: BeanDefinition<MarketMarqueeUseCase> = BeanDefinition(
                module.rootScope,
                MarketMarqueeUseCase::class,
                qualifier_2,
                definition_4,
                Kind.Factory,
                emptyList(),
                defaultOptions_2
        )
        module.rootScope.save(definition_5)
        val definition_6: Function2<Scope, DefinitionParameters, MarketingToolMarqueeUseCase> = MarketingToolMarqueeUseCaseImplProvider
        val qualifier_3: Qualifier? = null
        val defaultOptions_3: Options = module.makeOptions(false)
        val definition_7: BeanDefinition<MarketingToolMarqueeUseCase> = BeanDefinition(
                module.rootScope,
                MarketingToolMarqueeUseCase::class,
                qualifier_3,
                definition_6,
                Kind.Factory,
                emptyList(),
                defaultOptions_3
        )
        module.rootScope.save(definition_7)
        // UpdateWhiteListParameterUseCase requests this type directly with an unqualified get.
        // Removing this definition or giving it a qualifier breaks that one as well.
        val definition_8: Function2<Scope, DefinitionParameters, MarketingToolDialogUseCase> = MarketingToolDialogUseCaseDefinition
        val qualifier_4: Qualifier? = null
        val defaultOptions_4: Options = module.makeOptions(false)
        val definition_9: BeanDefinition<MarketingToolDialogUseCase> = BeanDefinition(
                module.rootScope,
                MarketingToolDialogUseCase::class,
                qualifier_4,
                definition_8,
                Kind.Factory,
                emptyList(),
                defaultOptions_4
        )
        module.rootScope.save(definition_9)
        val definition_10: Function2<Scope, DefinitionParameters, SecuritiesLendingUseCase> = SecuritiesLendingUseCaseDefinition
        val qualifier_5: Qualifier? = null
        val defaultOptions_5: Options = module.makeOptions(false)
        val definition_11: BeanDefinition<SecuritiesLendingUseCase> = BeanDefinition(
                module.rootScope,
                SecuritiesLendingUseCase::class,
                qualifier_5,
                definition_10,
                Kind.Factory,
                emptyList(),
                defaultOptions_5
        )
        module.rootScope.save(definition_11)
        val definition_12: Function2<Scope, DefinitionParameters, MainForceUseCase> = MainForceUseCaseDefinition
        val qualifier_6: Qualifier? = null
        val defaultOptions_6: Options = module.makeOptions(false)
        val definition_13: BeanDefinition<MainForceUseCase> = BeanDefinition(
                module.rootScope,
                MainForceUseCase::class,
                qualifier_6,
                definition_12,
                Kind.Factory,
                emptyList(),
                defaultOptions_6
        )
        module.rootScope.save(definition_13)
        val definition_14: Function2<Scope, DefinitionParameters, SerialNumberUseCase> = SerialNumberUseCaseDefinition
        val qualifier_7: Qualifier? = null
        val defaultOptions_7: Options = module.makeOptions(false)
        val definition_15: BeanDefinition<SerialNumberUseCase> = BeanDefinition(
                module.rootScope,
                SerialNumberUseCase::class,
                qualifier_7,
                definition_14,
                Kind.Factory,
                emptyList(),
                defaultOptions_7
        )
        module.rootScope.save(definition_15)
        // DynamicLinkGeneratorUseCase is registered much further down, and that is fine. The
        // lambda runs only when DtnoPickStockListUseCase is requested, and by then every
        // definition in this module has been saved. Registration order inside invoke therefore
        // never has to follow dependency order.
        val definition_16: Function2<Scope, DefinitionParameters, DtnoPickStockListUseCase> = DtnoPickStockListUseCaseDefinition
        val qualifier_8: Qualifier? = null
        val defaultOptions_8: Options = module.makeOptions(false)
        val definition_17: BeanDefinition<DtnoPickStockListUseCase> = BeanDefinition(
                module.rootScope,
                DtnoPickStockListUseCase::class,
                qualifier_8,
                definition_16,
                Kind.Factory,
                emptyList(),
                defaultOptions_8
        )
        module.rootScope.save(definition_17)
        val definition_18: Function2<Scope, DefinitionParameters, LogoutUseCase> = LogoutUseCaseDefinition
        val qualifier_9: Qualifier? = null
        val defaultOptions_9: Options = module.makeOptions(false)
        val definition_19: BeanDefinition<LogoutUseCase> = BeanDefinition(
                module.rootScope,
                LogoutUseCase::class,
                qualifier_9,
                definition_18,
                Kind.Factory,
                emptyList(),
                defaultOptions_9
        )
        module.rootScope.save(definition_19)
        val definition_20: Function2<Scope, DefinitionParameters, NoviceGuideUseCase> = NoviceGuideUseCaseDefinition
        val qualifier_10: Qualifier? = null
        val defaultOptions_10: Options = module.makeOptions(false)
        val definition_21: BeanDefinition<NoviceGuideUseCase> = BeanDefinition(
                module.rootScope,
                NoviceGuideUseCase::class,
                qualifier_10,
                definition_20,
                Kind.Factory,
                emptyList(),
                defaultOptions_10
        )
        module.rootScope.save(definition_21)
        val definition_22: Function2<Scope, DefinitionParameters, KLineUseCase> = KLineUseCaseDefinition
        val qualifier_11: Qualifier? = null
        val defaultOptions_11: Options = module.makeOptions(false)
        val definition_23: BeanDefinition<KLineUseCase> = BeanDefinition(
                module.rootScope,
                KLineUseCase::class,
                qualifier_11,
                definition_22,
                Kind.Factory,
                emptyList(),
                defaultOptions_11
        )
        module.rootScope.save(definition_23)
        val definition_24: Function2<Scope, DefinitionParameters, LoadingNotificationListUseCase> = LoadingNotificationListUseCaseDefinition
        val qualifier_12: Qualifier? = null
        val defaultOptions_12: Options = module.makeOptions(false)
        val definition_25: BeanDefinition<LoadingNotificationListUseCase> = BeanDefinition(
                module.rootScope,
                LoadingNotificationListUseCase::class,
                qualifier_12,
                definition_24,
                Kind.Factory,
                emptyList(),
                defaultOptions_12
        )
        module.rootScope.save(definition_25)
        val definition_26: Function2<Scope, DefinitionParameters, LoadingNotificationContentUseCase> = LoadingNotificationContentUseCaseDefinition
        val qualifier_13: Qualifier? = null
        val defaultOptions_13: Options = module.makeOptions(false)
        val definition_27: BeanDefinition<LoadingNotificationContentUseCase> = BeanDefinition(
                module.rootScope,
                LoadingNotificationContentUseCase::class,
                qualifier_13,
                definition_26,
                Kind.Factory,
                emptyList(),
                defaultOptions_13
        )
        module.rootScope.save(definition_27)
        val definition_28: Function2<Scope, DefinitionParameters, LoadingCommentListUseCase> = LoadingCommentListUseCaseDefinition
        val qualifier_14: Qualifier? = null
        val defaultOptions_14: Options = module.makeOptions(false)
        val definition_29: BeanDefinition<LoadingCommentListUseCase> = BeanDefinition(
                module.rootScope,
                LoadingCommentListUseCase::class,
                qualifier_14,
                definition_28,
                Kind.Factory,
                emptyList(),
                defaultOptions_14
        )
        module.rootScope.save(definition_29)
        val definition_30: Function2<Scope, DefinitionParameters, CreateCommentUseCase> = CreateCommentUseCaseDefinition
        val qualifier_15: Qualifier? = null
        val defaultOptions_15: Options = module.makeOptions(false)
        val definition_31: BeanDefinition<CreateCommentUseCase> = BeanDefinition(
                module.rootScope,
                CreateCommentUseCase::class,
                qualifier_15,
                definition_30,
                Kind.Factory,
                emptyList(),
                defaultOptions_15
        )
        module.rootScope.save(definition_31)
        val definition_32: Function2<Scope, DefinitionParameters, LikeArticleUseCase> = LikeArticleUseCaseDefinition
        val qualifier_16: Qualifier? = null
        val defaultOptions_16: Options = module.makeOptions(false)
        val definition_33: BeanDefinition<LikeArticleUseCase> = BeanDefinition(
                module.rootScope,
                LikeArticleUseCase::class,
                qualifier_16,
                definition_32,
                Kind.Factory,
                emptyList(),
                defaultOptions_16
        )
        module.rootScope.save(definition_33)
        val definition_34: Function2<Scope, DefinitionParameters, HasLatestNotificationUseCase> = HasLatestNotificationUseCaseDefinition
        val qualifier_17: Qualifier? = null
        val defaultOptions_17: Options = module.makeOptions(false)
        val definition_35: BeanDefinition<HasLatestNotificationUseCase> = BeanDefinition(
                module.rootScope,
                HasLatestNotificationUseCase::class,
                qualifier_17,
                definition_34,
                Kind.Factory,
                emptyList(),
                defaultOptions_17
        )
        module.rootScope.save(definition_35)
        val definition_36: Function2<Scope, DefinitionParameters, UpdateLatestArticleIdUseCase> = UpdateLatestArticleIdUseCaseDefinition
        val qualifier_18: Qualifier? = null
        val defaultOptions_18: Options = module.makeOptions(false)
        val definition_37: BeanDefinition<UpdateLatestArticleIdUseCase> = BeanDefinition(
                module.rootScope,
                UpdateLatestArticleIdUseCase::class,
                qualifier_18,
                definition_36,
                Kind.Factory,
                emptyList(),
                defaultOptions_18
        )
        module.rootScope.save(definition_37)
        val definition_38: Function2<Scope, DefinitionParameters, GetPickStockDataUseCase> = GetPickStockDataUseCaseDefinition
        val qualifier_19: Qualifier? = null
        val defaultOptions_19: Options = module.makeOptions(false)
        val definition_39: BeanDefinition<GetPickStockDataUseCase> = BeanDefinition(
                module.rootScope,
                GetPickStockDataUseCase::class,
                qualifier_19,
                definition_38,
                Kind.Factory,
                emptyList(),
                defaultOptions_19
        )
        module.rootScope.save(definition_39)
        val definition_40: Function2<Scope, DefinitionParameters, FilterPickStockListUseCase> = FilterPickStockListUseCaseDefinition
        val qualifier_20: Qualifier? = null
        val defaultOptions_20: Options = module.makeOptions(false)
        val definition_41: BeanDefinition<FilterPickStockListUseCase> = BeanDefinition(
                module.rootScope,
                FilterPickStockListUseCase::class,
                qualifier_20,
                definition_40,
                Kind.Factory,
                emptyList(),
                defaultOptions_20
        )
        module.rootScope.save(definition_41)
        val definition_42: Function2<Scope, DefinitionParameters, SortListUseCase> = SortListUseCaseDefinition
        val qualifier_21: Qualifier? = null
        val defaultOptions_21: Options = module.makeOptions(false)
        val definition_43: BeanDefinition<SortListUseCase> = BeanDefinition(
                module.rootScope,
                SortListUseCase::class,
                qualifier_21,
                definition_42,
                Kind.Factory,
                emptyList(),
                defaultOptions_21
        )
        module.rootScope.save(definition_43)
        val definition_44: Function2<Scope, DefinitionParameters, ChangeUserNickNameUseCase> = ChangeUserNickNameUseCaseDefinition
        val qualifier_22: Qualifier? = null
        val defaultOptions_22: Options = module.makeOptions(false)
        val definition_45: BeanDefinition<ChangeUserNickNameUseCase> = BeanDefinition(
                module.rootScope,
                ChangeUserNickNameUseCase::class,
                qualifier_22,
                definition_44,
                Kind.Factory,
                emptyList(),
                defaultOptions_22
        )
        module.rootScope.save(definition_45)
        val definition_46: Function2<Scope, DefinitionParameters, ChangeUserPhotoUseCase> = ChangeUserPhotoUseCaseDefinition
        val qualifier_23: Qualifier? = null
        val defaultOptions_23: Options = module.makeOptions(false)
        val definition_47: BeanDefinition<ChangeUserPhotoUseCase> = BeanDefinition(
                module.rootScope,
                ChangeUserPhotoUseCase::class,
                qualifier_23,
                definition_46,
                Kind.Factory,
                emptyList(),
                defaultOptions_23
        )
        module.rootScope.save(definition_47)
        val definition_48: Function2<Scope, DefinitionParameters, GetAccessTokenUseCase> = GetAccessTokenUseCaseDefinition
        val qualifier_24: Qualifier? = null
        val defaultOptions_24: Options = module.makeOptions(false)
        val definition_49: BeanDefinition<GetAccessTokenUseCase> = BeanDefinition(
                module.rootScope,
                GetAccessTokenUseCase::class,
                qualifier_24,
                definition_48,
                Kind.Factory,
                emptyList(),
                defaultOptions_24
        )
        module.rootScope.save(definition_49)
        val definition_50: Function2<Scope, DefinitionParameters, DecreaseTrialQuotaUseCase> = DecreaseTrialQuotaUseCaseDefinition
        val qualifier_25: Qualifier? = null
        val defaultOptions_25: Options = module.makeOptions(false)
        val definition_51: BeanDefinition<DecreaseTrialQuotaUseCase> = BeanDefinition(
                module.rootScope,
                DecreaseTrialQuotaUseCase::class,
                qualifier_25,
                definition_50,
                Kind.Factory,
                emptyList(),
                defaultOptions_25
        )
        module.rootScope.save(definition_51)
        val definition_52: Function2<Scope, DefinitionParameters, GetLongStrategyTrialConfigUseCase> = GetLongStrategyTrialConfigUseCaseDefinition
        val qualifier_26: Qualifier? = null
        val defaultOptions_26: Options = module.makeOptions(false)
        val definition_53: BeanDefinition<GetLongStrategyTrialConfigUseCase> =
                BeanDefinition(
                        module.rootScope,
                        GetLongStrategyTrialConfigUseCase::class,
                        qualifier_26,
                        definition_52,
                        Kind.Factory,
                        emptyList(),
                        defaultOptions_26
                )
        module.rootScope.save(definition_53)
        val definition_54: Function2<Scope, DefinitionParameters, GetShortStrategyTrialConfigUseCase> =
                GetShortStrategyTrialConfigUseCaseDefinition
        val qualifier_27: Qualifier? = null
        val defaultOptions_27: Options = module.makeOptions(false)
        val definition_55: BeanDefinition<GetShortStrategyTrialConfigUseCase> =
                BeanDefinition(
                        module.rootScope,
                        GetShortStrategyTrialConfigUseCase::class,
                        qualifier_27,
                        definition_54,
                        Kind.Factory,
                        emptyList(),
                        defaultOptions_27
                )
        module.rootScope.save(definition_55)
        val definition_56: Function2<Scope, DefinitionParameters, GetStockInfoTrialConfigUseCase> =
                GetStockInfoTrialConfigUseCaseDefinition
        val qualifier_28: Qualifier? = null
        val defaultOptions_28: Options = module.makeOptions(false)
        val definition_57: BeanDefinition<GetStockInfoTrialConfigUseCase> =
                BeanDefinition(
                        module.rootScope,
                        GetStockInfoTrialConfigUseCase::class,
                        qualifier_28,
                        definition_56,
                        Kind.Factory,
                        emptyList(),
                        defaultOptions_28
                )
        module.rootScope.save(definition_57)
        val definition_58: Function2<Scope, DefinitionParameters, IsShowTrialDialogUseCase> = IsShowTrialDialogUseCaseDefinition
        val qualifier_29: Qualifier? = null
        val defaultOptions_29: Options = module.makeOptions(false)
        val definition_59: BeanDefinition<IsShowTrialDialogUseCase> = BeanDefinition(
                module.rootScope,
                IsShowTrialDialogUseCase::class,
                qualifier_29,
                definition_58,
                Kind.Factory,
                emptyList(),
                defaultOptions_29
        )
        module.rootScope.save(definition_59)
        val definition_60: Function2<Scope, DefinitionParameters, FilterHadAuthorityChannelIdsUseCase> =
                FilterHadAuthorityChannelIdsUseCaseDefinition
        val qualifier_30: Qualifier? = null
        val defaultOptions_30: Options = module.makeOptions(false)
        val definition_61: BeanDefinition<FilterHadAuthorityChannelIdsUseCase> =
                BeanDefinition(
                        module.rootScope,
                        FilterHadAuthorityChannelIdsUseCase::class,
                        qualifier_30,
                        definition_60,
                        Kind.Factory,
                        emptyList(),
                        defaultOptions_30
                )
        module.rootScope.save(definition_61)
        val definition_62: Function2<Scope, DefinitionParameters, GetHadAuthorityCommentUseCase> = GetHadAuthorityCommentUseCaseProvider
        val qualifier_31: Qualifier? = null
        val defaultOptions_31: Options = module.makeOptions(false)
        val definition_63: BeanDefinition<GetHadAuthorityCommentUseCase> = BeanDefinition(
                module.rootScope,
                GetHadAuthorityCommentUseCase::class,
                qualifier_31,
                definition_62,
                Kind.Factory,
                emptyList(),
                defaultOptions_31
        )
        module.rootScope.save(definition_63)
        val definition_64: Function2<Scope, DefinitionParameters, FilterHadAuthorityUserUseCase> =
                FilterHadAuthorityUserUseCaseProvider
        val qualifier_32: Qualifier? = null
        val defaultOptions_32: Options = module.makeOptions(false)
        val definition_65: BeanDefinition<FilterHadAuthorityUserUseCase> =
                BeanDefinition(
                        module.rootScope,
                        FilterHadAuthorityUserUseCase::class,
                        qualifier_32,
                        definition_64,
                        Kind.Factory,
                        emptyList(),
                        defaultOptions_32
                )
        module.rootScope.save(definition_65)
        val definition_66: Function2<Scope, DefinitionParameters, AuthorityCommentUseCase> = AuthorityCommentUseCaseProvider
        val qualifier_33: Qualifier? = null
        val defaultOptions_33: Options = module.makeOptions(false)
        val definition_67: BeanDefinition<AuthorityCommentUseCase> = BeanDefinition(
                module.rootScope,
                AuthorityCommentUseCase::class,
                qualifier_33,
                definition_66,
                Kind.Factory,
                emptyList(),
                defaultOptions_33
        )
        module.rootScope.save(definition_67)
        val definition_68: Function2<Scope, DefinitionParameters, LoadingHadAuthorityCommentListUseCase> =
                LoadingHadAuthorityCommentListUseCaseProvider
        val qualifier_34: Qualifier? = null
        val defaultOptions_34: Options = module.makeOptions(false)
        val definition_69: BeanDefinition<LoadingHadAuthorityCommentListUseCase> =
                BeanDefinition(
                        module.rootScope,
                        LoadingHadAuthorityCommentListUseCase::class,
                        qualifier_34,
                        definition_68,
                        Kind.Factory,
                        emptyList(),
                        defaultOptions_34
                )
        module.rootScope.save(definition_69)
        val definition_70: Function2<Scope, DefinitionParameters, SubscribeFivePriceUseCase> = SubscribeFivePriceUseCaseProvider
        val qualifier_35: Qualifier? = null
        val defaultOptions_35: Options = module.makeOptions(false)
        val definition_71: BeanDefinition<SubscribeFivePriceUseCase> = BeanDefinition(
                module.rootScope,
                SubscribeFivePriceUseCase::class,
                qualifier_35,
                definition_70,
                Kind.Factory,
                emptyList(),
                defaultOptions_35
        )
        module.rootScope.save(definition_71)
        // This comes after DtnoPickStockListUseCase, which needs it. That works because lookup
        // happens at get time, not at save.
        val definition_72: Function2<Scope, DefinitionParameters, DynamicLinkGeneratorUseCase> = DynamicLinkGeneratorUseCaseImplProvider
        val qualifier_36: Qualifier? = null
        val defaultOptions_36: Options = module.makeOptions(false)
        val definition_73: BeanDefinition<DynamicLinkGeneratorUseCase> = BeanDefinition(
                module.rootScope,
                DynamicLinkGeneratorUseCase::class,
                qualifier_36,
                definition_72,
                Kind.Factory,
                emptyList(),
                defaultOptions_36
        )
        module.rootScope.save(definition_73)
        val definition_74: Function2<Scope, DefinitionParameters, UpdateWhiteListParameterUseCase> = UpdateWhiteListParameterUseCaseImplProvider
        val qualifier_37: Qualifier? = null
        val defaultOptions_37: Options = module.makeOptions(false)
        val definition_75: BeanDefinition<UpdateWhiteListParameterUseCase> = BeanDefinition(
                module.rootScope,
                UpdateWhiteListParameterUseCase::class,
                qualifier_37,
                definition_74,
                Kind.Factory,
                emptyList(),
                defaultOptions_37
        )
        module.rootScope.save(definition_75)
        val definition_76: Function2<Scope, DefinitionParameters, WhiteListUseCase> = WhiteListUseCaseImplProvider
        val qualifier_38: Qualifier? = null
        val defaultOptions_38: Options = module.makeOptions(false)
        val definition_77: BeanDefinition<WhiteListUseCase> = BeanDefinition(
                module.rootScope,
                WhiteListUseCase::class,
                qualifier_38,
                definition_76,
                Kind.Factory,
                emptyList(),
                defaultOptions_38
        )
        module.rootScope.save(definition_77)
        val definition_78: Function2<Scope, DefinitionParameters, SubscriptionFundFlowChannelUseCase> =
                SubscriptionFundFlowChannelUseCaseImplProvider
        val qualifier_39: Qualifier? = null
        val defaultOptions_39: Options = module.makeOptions(false)
        val definition_79: BeanDefinition<SubscriptionFundFlowChannelUseCase> =
                BeanDefinition(
                        module.rootScope,
                        SubscriptionFundFlowChannelUseCase::class,
                        qualifier_39,
                        definition_78,
                        Kind.Factory,
                        emptyList(),
                        defaultOptions_39
                )
        module.rootScope.save(definition_79)
        val definition_80: Function2<Scope, DefinitionParameters, GetMediaUrlUseCase> = GetMediaUrlUseCaseImplProvider
        val qualifier_40: Qualifier? = null
        val defaultOptions_40: Options = module.makeOptions(false)
        val definition_81: BeanDefinition<GetMediaUrlUseCase> = BeanDefinition(
                module.rootScope,
                GetMediaUrlUseCase::class,
                qualifier_40,
                definition_80,
                Kind.Factory,
                emptyList(),
                defaultOptions_40
        )
        // This is the forty-first save, one for each BeanDefinition above. A definition added to
        // any loaded module for one of these classes without a qualifier reuses an existing key
        // and falls under the override rule.
        module.rootScope.save(definition_81)
    }
}
