/*
 * Supplies Koin with a LoadingHadAuthorityCommentListUseCase built around an
 * AuthorityCommentUseCase fetched from the given Scope.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.notification.comment.LoadingHadAuthorityCommentListUseCase
import com.example.speechauthorityinspector.mobilephonebinding.usecase.AuthorityCommentUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoadingHadAuthorityCommentListUseCaseProvider : Function2<Scope, DefinitionParameters, LoadingHadAuthorityCommentListUseCase>{
    override fun invoke(scope: Scope, parameterHolder: DefinitionParameters): LoadingHadAuthorityCommentListUseCase {
        // scope.get throws if no AuthorityCommentUseCase definition is reachable, so the list use
        // case is never created without it.
        val authorityCommentUseCase = scope.get<AuthorityCommentUseCase>()
        return LoadingHadAuthorityCommentListUseCase(authorityCommentUseCase)
    }

}
