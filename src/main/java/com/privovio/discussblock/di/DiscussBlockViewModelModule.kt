/*
 * Registers Koin factories for five discussion view models, each built from runtime parameters
 * that the caller supplies when requesting it. Every factory resolves its use cases and
 * repositories from the scope returned by getUserScope(), while the post and ask-question
 * factories also resolve some collaborators with plain get(). Because the scope is looked up
 * inside each lambda, it is the one current when a view model is created. Parameters are
 * destructured by position, so callers must pass them in the declared order and types.
 */
package com.privovio.discussblock.di

import com.privovio.discussblock.extension.getUserScope
import com.privovio.discussblock.model.repository.usermodify.UserModifyRepository
import com.privovio.discussblock.model.speakpermission.MemberPermissionTypeManager
import com.privovio.discussblock.model.usecase.channel.ChannelOperationUseCase
import com.privovio.discussblock.model.usecase.forum.createarticle.CreateArticleUseCase
import com.privovio.discussblock.model.usecase.forum.forumlist.ForumListUseCase
import com.privovio.discussblock.model.usecase.forum.operation.ArticleOperationUseCase
import com.privovio.discussblock.model.usecase.forum.singlearticle.SingleArticleUseCase
import com.privovio.discussblock.model.usecase.rating.AppRatingUseCase
import com.privovio.discussblock.model.usecase.relatedstock.RelatedStockUseCase
import com.privovio.discussblock.model.usecase.suggestion.SendUsSuggestionUseCase
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.discussblock.view.article.ArticleViewModel
import com.privovio.discussblock.view.ask.AskQuestionViewModel
import com.privovio.discussblock.view.list.ForumViewModel
import com.privovio.discussblock.view.post.PostParameter
import com.privovio.discussblock.view.post.PostViewModel
import com.privovio.discussblock.view.question.QuestionViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 *  Provide a discuss module.
 */
val discussBlockViewModelModule = module {
    // fromLink is forwarded as fetchListType; if the first parameter is missing or is not a
    // Boolean, Koin fails when it destructures the parameters.
    viewModel { (fromLink: Boolean) ->
        val userScope = getUserScope()
        // Each get() infers the binding to resolve from the declared local type, and a type
        // missing from the user scope throws here before the view model is built.
        val forumListUseCase: ForumListUseCase = userScope.get()
        val createArticleUseCase: CreateArticleUseCase = userScope.get()
        val articleOperationUseCase: ArticleOperationUseCase = userScope.get()
        val channelOperationUseCase: ChannelOperationUseCase = userScope.get()
        val appRatingUseCase: AppRatingUseCase = userScope.get()
        val sendUsSuggestionUseCase: SendUsSuggestionUseCase = userScope.get()
        val relatedStockUseCase: RelatedStockUseCase = userScope.get()
        val userModifyRepository: UserModifyRepository = userScope.get()
        val memberPermissionTypeManager: MemberPermissionTypeManager = userScope.get()
        ForumViewModel(
            application = androidApplication(),
            fetchListType = fromLink,
            forumListUseCase = forumListUseCase,
            createArticleUseCase = createArticleUseCase,
            articleOperationUseCase = articleOperationUseCase,
            channelOperationUseCase = channelOperationUseCase,
            appRatingUseCase = appRatingUseCase,
            sendUsSuggestionUseCase = sendUsSuggestionUseCase,
            relatedStockUseCase = relatedStockUseCase,
            userModifyRepository = userModifyRepository,
            memberPermissionTypeManager = memberPermissionTypeManager
        )
    }
    // Takes two positional parameters, an article id and then the fromLink flag, as in
    // parametersOf(42L, true).
    viewModel { (articleId: Long, fromLink: Boolean) ->
        val userScope = getUserScope()
        // When fromLink is true, the single-article use case comes from the binding registered
        // under SINGLE_ARTICLE_USE_CASE_VERSION_TWO_QUALIFIER; otherwise the unqualified binding
        // is used, so each path needs its own binding in the user scope.
        val singleArticleUseCase: SingleArticleUseCase = if (fromLink) {
            userScope.get(
                qualifier = SINGLE_ARTICLE_USE_CASE_VERSION_TWO_QUALIFIER
            )
        } else {
            userScope.get()
        }
        // The bare userScope.get() calls infer their type from the constructor parameter they are
        // passed to.
        ArticleViewModel(
            articleId = articleId,
            application = androidApplication(),
            singleArticleUseCase = singleArticleUseCase,
            replyArticleUseCase = userScope.get(),
            channelOperationUseCase = userScope.get(),
            articleOperationUseCase = userScope.get(),
            appRatingUseCase = userScope.get(),
            sendUsSuggestionUseCase = userScope.get(),
            forumListUseCase = userScope.get(),
            userModifyRepository = userScope.get(),
            memberPermissionTypeManager = userScope.get()
        )
    }
    // Resolves the same dependencies as the article factory except forumListUseCase, and always
    // takes the unqualified single-article use case.
    viewModel { (articleId: Long) ->
        val userScope = getUserScope()
        QuestionViewModel(
            articleId = articleId,
            application = androidApplication(),
            singleArticleUseCase = userScope.get(),
            replyArticleUseCase = userScope.get(),
            channelOperationUseCase = userScope.get(),
            articleOperationUseCase = userScope.get(),
            appRatingUseCase = userScope.get(),
            sendUsSuggestionUseCase = userScope.get(),
            userModifyRepository = userScope.get(),
            memberPermissionTypeManager = userScope.get()
        )
    }
    // Only createArticleUseCase comes from the user scope; mobileOceanWeb, downloadService and
    // user resolve from the scope this definition runs in.
    viewModel { (postParameter: PostParameter) ->
        val userScope = getUserScope()
        PostViewModel(
            application = androidApplication(),
            initialPostParameter = postParameter,
            mobileOceanWeb = get(),
            downloadService = get(),
            user = get(),
            createArticleUseCase = userScope.get()
        )
    }
    // relationId is passed through as stockId, and analyticsRepository resolves from the
    // definition's own scope rather than the user scope.
    viewModel { (relationId: String, discussFrom: DiscussFrom) ->
        AskQuestionViewModel(
            application = androidApplication(),
            stockId = relationId,
            from = discussFrom,
            createArticleUseCase = getUserScope().get(),
            analyticsRepository = get()
        )
    }
}
