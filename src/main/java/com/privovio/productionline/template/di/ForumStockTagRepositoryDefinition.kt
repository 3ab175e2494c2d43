/*
 * Koin definition that returns a new ForumStockTagRepositoryImpl on each call; it reads nothing
 * from the scope or the parameters.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.discuss.forum.ForumStockTagRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ForumStockTagRepositoryDefinition : (Scope, DefinitionParameters) -> ForumStockTagRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ForumStockTagRepositoryImpl {
        return ForumStockTagRepositoryImpl()
    }
}
