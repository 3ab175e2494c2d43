/*
 * Creates the CommentArticleRepositoryImpl from the mobilephonebinding datasource package,
 * resolving its single dependency from the scope; it is a different class from the same-named one
 * built by CommentArticleWithMobileRepositoryFactory.
 */
package com.privovio.productionline.template.di

import com.example.forum.mobilephonebinding.datasource.comment.CommentArticleRepositoryImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CommentArticleRepositoryFactory : (Scope, DefinitionParameters) -> CommentArticleRepositoryImpl {

    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters
    ): CommentArticleRepositoryImpl {
        return CommentArticleRepositoryImpl(
            scope.get()
        )
    }
}
