/*
 * Builds a MarketingToolDialogLocalRepositoryImpl from the EntityDatabase's marketingToolDialogDao
 * and the user object resolved from the Koin scope.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.repository.marketingtool.dialog.MarketingToolDialogLocalRepositoryImpl
import com.privovio.productionline.template.model.room.EntityDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MarketingToolDialogLocalRepositoryFactory : (Scope, DefinitionParameters) -> MarketingToolDialogLocalRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MarketingToolDialogLocalRepositoryImpl {
        return MarketingToolDialogLocalRepositoryImpl(
            marketingToolDialogDao = scope.get<EntityDatabase>().marketingToolDialogDao(),
            user = scope.get()
        )
    }
}
