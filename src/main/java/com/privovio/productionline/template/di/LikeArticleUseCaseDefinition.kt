/*
 * Creates a LikeArticleUseCase whose only dependency, the comment-article repository, comes from
 * the scope; the create-comment and comment-list definitions resolve that same repository type.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.comment.LikeArticleUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LikeArticleUseCaseDefinition : Function2<Scope, DefinitionParameters, LikeArticleUseCase>{
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters
    ): LikeArticleUseCase {
        return LikeArticleUseCase(
            commentArticleRepository = scope.get()
        )
    }
}
