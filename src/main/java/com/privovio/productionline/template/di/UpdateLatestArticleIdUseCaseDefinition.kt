/*
 * Creates an UpdateLatestArticleIdUseCase using only localSP from the scope, the same type
 * HasLatestNotificationUseCase reads, so both resolve it the same way.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.notification.UpdateLatestArticleIdUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UpdateLatestArticleIdUseCaseDefinition : Function2<Scope, DefinitionParameters, UpdateLatestArticleIdUseCase>{
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters
    ): UpdateLatestArticleIdUseCase {
        return UpdateLatestArticleIdUseCase(
            localSP = scope.get()
        )
    }
}
