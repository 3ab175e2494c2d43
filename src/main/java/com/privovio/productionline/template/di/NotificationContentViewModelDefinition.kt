/*
 * Registers a Koin module that builds NotificationContentViewModel for one article, combining a
 * caller-supplied id with use cases that load the content and like the article.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.comment.LikeArticleUseCase
import com.privovio.productionline.template.model.usecase.notification.LoadingNotificationContentUseCase
import com.privovio.productionline.template.view.notification.content.NotificationContentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal val notificationContentViewModelDefinition: Module = module {
    // The first injection parameter is read as a Long and becomes articleId, so the caller must
    // pass it when requesting the view model.
    viewModel { (targetId: Long) ->
        val likeArticleUseCase: LikeArticleUseCase = get()
        val loadingNotificationContentUseCase : LoadingNotificationContentUseCase = get()
        NotificationContentViewModel(
            articleId = targetId,
            loadingNotificationContentUseCase = loadingNotificationContentUseCase,
            likeArticleUseCase = likeArticleUseCase
        )
    }
}
