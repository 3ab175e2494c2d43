/*
 * Koin definition for NotificationListViewModel. It takes one Long from the caller's parameters
 * and pairs it with a LoadingNotificationListUseCase resolved from the scope.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.notification.LoadingNotificationListUseCase
import com.privovio.productionline.template.view.notification.list.NotificationListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationListViewModelDefinition :
    Function2<Scope, DefinitionParameters, NotificationListViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationListViewModel {
        // Position 0 must hold a Long, which is handed to the view model as channelId.
        val (strategyId: Long) = parameters
        return NotificationListViewModel(
            loadingNotificationListUseCase = scope.get<LoadingNotificationListUseCase>(),
            channelId = strategyId
        )
    }
}
