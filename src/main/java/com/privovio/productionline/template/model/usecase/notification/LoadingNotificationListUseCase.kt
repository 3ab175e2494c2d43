/*
 * Fetches one page of a channel's notifications for the list screen. Each call asks the repository
 * for 20 articles starting at baseArticleId.
 */
package com.privovio.productionline.template.model.usecase.notification

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.productionline.template.model.repository.notification.NotificationRepository
import com.privovio.productionline.template.view.notification.list.data.NotificationListData
import kotlinx.coroutines.withContext

class LoadingNotificationListUseCase(
    private val notificationRepository: NotificationRepository,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
) {

    suspend fun invoke(
        channelId: Long,
        baseArticleId: Long
    ): List<NotificationListData> {
        return withContext(dispatcherProvider.compute()) {
            notificationRepository.getChannelLatestNotification(
                channelId,
                baseArticleId,
                FETCH_COUNT
            )
                .getOrNull() ?: emptyList()
        }
    }

    companion object {
        private const val FETCH_COUNT = 20
    }
}
