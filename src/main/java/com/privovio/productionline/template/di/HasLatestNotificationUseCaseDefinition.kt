/*
 * Builds a HasLatestNotificationUseCase from two scope lookups, localSP and the notification
 * repository, each resolved by its declared parameter type.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.notification.HasLatestNotificationUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HasLatestNotificationUseCaseDefinition : Function2<Scope, DefinitionParameters, HasLatestNotificationUseCase>{
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters
    ): HasLatestNotificationUseCase {
        // Scope.get() throws when a type has no registered definition, so both types must be bound
        // before this runs.
        return HasLatestNotificationUseCase(
            localSP = scope.get(),
            notificationRepository = scope.get()
        )
    }
}
