/*
 * Builds a CommentListViewModel for Koin. The article id comes from the caller's definition
 * parameters, and the three use cases the view model needs are resolved from the same scope before
 * the constructor is called.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.comment.LikeArticleUseCase
import com.privovio.productionline.template.model.usecase.notification.comment.LoadingCommentListUseCase
import com.privovio.productionline.template.model.usecase.notification.comment.LoadingHadAuthorityCommentListUseCase
import com.privovio.productionline.template.view.notification.comment.CommentListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CommentListViewModelDefinition :
    Function2<Scope, DefinitionParameters, CommentListViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CommentListViewModel {
        // The first definition parameter must be a Long article id. Destructuring reads position
        // 0, so a missing or differently typed value makes creation fail.
        val (articleId: Long) = parameters
        val likeArticleUseCase: LikeArticleUseCase = scope.get()
        val loadingHadAuthorityCommentListUseCase: LoadingHadAuthorityCommentListUseCase = scope.get()
        val loadingCommentListUseCase: LoadingCommentListUseCase = scope.get()
        return CommentListViewModel(
            articleId = articleId,
            loadingHadAuthorityCommentListUseCase = loadingHadAuthorityCommentListUseCase,
            loadingCommentListUseCase = loadingCommentListUseCase,
            likeArticleUseCase = likeArticleUseCase
        )
    }
}
