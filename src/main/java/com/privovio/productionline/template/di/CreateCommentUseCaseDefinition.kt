/*
 * Builds a CreateCommentUseCase for Koin by resolving its comment-article repository from the
 * scope; being a Function2 of Scope and parameters, it fits where a definition lambda is expected.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.comment.CreateCommentUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CreateCommentUseCaseDefinition : Function2<Scope, DefinitionParameters, CreateCommentUseCase>{
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters
    ): CreateCommentUseCase {
        return CreateCommentUseCase(
            commentArticleRepository = scope.get()
        )
    }
}
