/*
 * Builds a LoadingNotificationContentUseCase whose only dependency, the notification repository,
 * comes from the scope; the notification-list and has-latest-notification definitions resolve that
 * same type.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.notification.LoadingNotificationContentUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadingNotificationContentUseCaseDefinition : Function2<Scope, DefinitionParameters, LoadingNotificationContentUseCase>{
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters
    ): LoadingNotificationContentUseCase {
        return LoadingNotificationContentUseCase(
            notificationRepository = scope.get()
        )
    }
}
