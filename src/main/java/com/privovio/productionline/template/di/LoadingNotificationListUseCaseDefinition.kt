/*
 * Creates a LoadingNotificationListUseCase with the notification repository taken from the scope,
 * the same type the notification-content and has-latest-notification definitions depend on.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.notification.LoadingNotificationListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadingNotificationListUseCaseDefinition : Function2<Scope, DefinitionParameters, LoadingNotificationListUseCase>{
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters
    ): LoadingNotificationListUseCase {
        return LoadingNotificationListUseCase(
            notificationRepository = scope.get()
        )
    }
}
