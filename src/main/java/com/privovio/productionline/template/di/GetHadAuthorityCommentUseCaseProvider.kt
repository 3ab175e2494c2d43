/*
 * Provides GetHadAuthorityCommentUseCase to Koin by combining a CommentArticleRepository with a
 * FilterHadAuthorityUserUseCase, both resolved from the Scope passed to invoke.
 */
package com.privovio.productionline.template.di

import com.example.forum.mobilephonebinding.datasource.comment.CommentArticleRepository
import com.example.speechauthorityinspector.mobilephonebinding.usecase.FilterHadAuthorityUserUseCase
import com.example.speechauthorityinspector.mobilephonebinding.usecase.GetHadAuthorityCommentUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetHadAuthorityCommentUseCaseProvider : Function2<Scope, DefinitionParameters, GetHadAuthorityCommentUseCase> {
    override fun invoke(scope: Scope, parameterHolder: DefinitionParameters): GetHadAuthorityCommentUseCase {
        val commentArticleRepository = scope.get<CommentArticleRepository>()
        // The filter use case is itself looked up through Koin, so it must have a definition
        // reachable from this scope, just as the repository must.
        val filterHadAuthorityUserUseCase = scope.get<FilterHadAuthorityUserUseCase>()
        // Named arguments tie each resolved object to its constructor parameter.
        return GetHadAuthorityCommentUseCase(
            commentArticleRepository = commentArticleRepository,
            filterHadAuthorityUserUseCase = filterHadAuthorityUserUseCase
        )
    }
}
