/*
 * Builds a LoadingCommentListUseCase from the comment-article repository resolved out of the
 * scope, the same dependency type that the like-article and create-comment definitions request.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.notification.comment.LoadingCommentListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadingCommentListUseCaseDefinition : Function2<Scope, DefinitionParameters, LoadingCommentListUseCase>{
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters
    ): LoadingCommentListUseCase {
        return LoadingCommentListUseCase(
            commentArticleRepository = scope.get()
        )
    }
}
