/*
 * Registers a Koin module that builds NotificationViewModel from a caller-supplied target id and
 * two container use cases, HasLatestNotificationUseCase and UpdateLatestArticleIdUseCase.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.notification.HasLatestNotificationUseCase
import com.privovio.productionline.template.model.usecase.notification.UpdateLatestArticleIdUseCase
import com.privovio.productionline.template.view.notification.NotificationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal val notificationViewModelDefinition: Module = module {
    // Requires a Long as the first injection parameter, which is passed through unchanged as
    // targetId.
    viewModel { (targetId: Long) ->
        val hasLatestNotificationUseCase: HasLatestNotificationUseCase = get()
        val updateLatestArticleIdUseCase: UpdateLatestArticleIdUseCase = get()
        NotificationViewModel(
            targetId = targetId,
            hasLatestNotificationUseCase = hasLatestNotificationUseCase,
            updateLatestArticleIdUseCase = updateLatestArticleIdUseCase
        )
    }
}
