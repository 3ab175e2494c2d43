package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.comment.CreateCommentUseCase
import com.privovio.productionline.template.model.usecase.comment.LikeArticleUseCase
import com.privovio.productionline.template.model.usecase.logout.LogoutUseCase
import com.privovio.productionline.template.model.usecase.news.NewsUseCase
import com.privovio.productionline.template.model.usecase.notification.HasLatestNotificationUseCase
import com.privovio.productionline.template.model.usecase.notification.LoadingNotificationContentUseCase
import com.privovio.productionline.template.model.usecase.notification.LoadingNotificationListUseCase
import com.privovio.productionline.template.model.usecase.notification.UpdateLatestArticleIdUseCase
import com.privovio.productionline.template.model.usecase.notification.comment.LoadingCommentListUseCase
import com.privovio.productionline.template.model.usecase.stockinfo.kline.KLineUseCase
import com.privovio.productionline.template.model.usecase.stockinfo.news.StockInfoNewsUseCase
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSetting
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * Wires each use case to its Definition object. Entries with a type argument bind only that
 * interface, so callers must request the interface. Entries without one bind the concrete return
 * type.
 */
val templateUseCaseModule = module {
    single<NewsUseCase> { NewsUseCaseDefinition.invoke(this, emptyParametersHolder()) }
    single<StockInfoNewsUseCase> { StockInfoNewsUseCaseDefinition.invoke(this, emptyParametersHolder())}
    single<LogoutUseCase> { LogoutUseCaseDefinition.invoke(this, emptyParametersHolder()) }
    single { NoviceGuideUseCaseDefinition.invoke(this, emptyParametersHolder()) }
    // Because this is a single, only the DtnoData passed on the first resolution builds the
    // instance. Later requests get that same instance whatever they pass.
    single { (dtnoData: DtnoData) ->
        (StockInfoSubcategoryUseCaseDefinition.invoke(this, parametersOf(dtnoData)))
    }
    // Same single-with-parameter rule: the first StockInfoSubcategoryData supplied wins for the
    // life of the container.
    single { (stockInfoSubcategoryData: StockInfoSubcategoryData) ->
        StockInfoSubcategoryDataDefinition.invoke(this, parametersOf(stockInfoSubcategoryData))
    }
    single { (topicIdDate: TopicIdData) -> (TopicDetailUseCaseDefinition.invoke(this, parametersOf(topicIdDate))) }
    // The setting is wrapped by DtnoParametersDefinition, not parametersOf directly. It is still a
    // single, so the first setting fixes the instance.
    single { (dtnoDataSetting: DtnoDataSetting) -> (DtnoUseCaseDefinition.invoke(this, DtnoParametersDefinition(dtnoDataSetting).invoke()))}
    single<KLineUseCase> { (KLineUseCaseDefinition.invoke(this, emptyParametersHolder()))}
    single<LoadingNotificationListUseCase>{
        LoadingNotificationListUseCaseDefinition.invoke(this, emptyParametersHolder())
    }
    single<LoadingNotificationContentUseCase>{
        LoadingNotificationContentUseCaseDefinition.invoke(this, emptyParametersHolder())
    }
    single<LoadingCommentListUseCase>{
        LoadingCommentListUseCaseDefinition.invoke(this, emptyParametersHolder())
    }
    single<CreateCommentUseCase>{
        CreateCommentUseCaseDefinition.invoke(this, emptyParametersHolder())
    }
    single<LikeArticleUseCase>{
        LikeArticleUseCaseDefinition.invoke(this, emptyParametersHolder())
    }
    single<HasLatestNotificationUseCase>{ HasLatestNotificationUseCaseDefinition.invoke(this, emptyParametersHolder()) }
    single<UpdateLatestArticleIdUseCase>{
        UpdateLatestArticleIdUseCaseDefinition.invoke(this, emptyParametersHolder())
    }
    // Factory rather than single, so every injection gets a fresh StockSearchUseCase with no state
    // left from an earlier search.
    factory<StockSearchUseCase> { (StockSearchUseCaseDefinition.invoke(this, emptyParametersHolder())) }
    // A new StockListUseCase is built per request, so different parameters yield different
    // instances.
    factory<StockListUseCase> { dtnoParam ->
        StockListUseCaseDefinition.invoke(this, parametersOf(dtnoParam))
    }
    single<VoteRepository> { (VoteRepositoryDefinition.invoke(this, emptyParametersHolder())) }
    single<VoteUseCase> { (VoteUseCaseDefinition.invoke(this, emptyParametersHolder())) }
}
