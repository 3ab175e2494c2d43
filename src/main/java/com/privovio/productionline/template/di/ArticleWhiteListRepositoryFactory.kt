/*
 * Builds an ArticleWhiteListRepositoryImpl for a Koin definition by resolving its single
 * constructor dependency from the given scope; the definition parameters are ignored.
 */
package com.privovio.productionline.template.di

import com.privovio.discussblock.model.speakpermission.ArticleWhiteListRepositoryImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ArticleWhiteListRepositoryFactory : (Scope, DefinitionParameters) -> ArticleWhiteListRepositoryImpl {

    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters
    ): ArticleWhiteListRepositoryImpl {
        return ArticleWhiteListRepositoryImpl(scope.get())
    }
}
