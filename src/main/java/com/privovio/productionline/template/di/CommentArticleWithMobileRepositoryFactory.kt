/*
 * Koin factory for the template's own CommentArticleRepositoryImpl, which takes two dependencies;
 * each one is resolved from the scope by the type that constructor position expects, and the
 * definition parameters are unused.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.comment.CommentArticleRepositoryImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CommentArticleWithMobileRepositoryFactory : (Scope, DefinitionParameters) -> CommentArticleRepositoryImpl {

    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters
    ): CommentArticleRepositoryImpl {
        return CommentArticleRepositoryImpl(
            scope.get(),
            scope.get()
        )
    }
}
