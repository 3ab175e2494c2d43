/*
 * Reports whether a channel has a notification newer than the one last recorded locally. It asks
 * the repository for the channel's first article and compares its id with the id stored in
 * LocalSP. UpdateLatestArticleIdUseCase writes that stored id.
 */
package com.privovio.productionline.template.model.usecase.notification

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.productionline.template.model.LocalSP
import com.privovio.productionline.template.model.repository.notification.NotificationRepository
import com.privovio.productionline.template.model.usecase.notification.data.HasLatestNotificationData
import kotlinx.coroutines.withContext

class HasLatestNotificationUseCase(
    private val localSP: LocalSP,
    private val notificationRepository: NotificationRepository,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
) {

    suspend fun invoke(channelId: Long): HasLatestNotificationData {
        return withContext(dispatcherProvider.compute()) {
            // Starts at base id 0 and asks for a single article. A failed Result or an empty list
            // both end as null here.
            val targetArticleId =
                notificationRepository.getChannelLatestNotification(channelId, BASE_ARTICLE_ID, FETCH_COUNT)
                    .getOrNull()
                    ?.firstOrNull()
                    ?.articleId

            val notificationLatestArticleKey = localSP.notificationLatestArticleKey

            if (targetArticleId != null) {
                // Any difference counts as new, not only a larger id. With 5 stored, fetching 7 or
                // 3 gives true, and fetching 5 gives false.
                val hasNewArticle = targetArticleId != notificationLatestArticleKey
                HasLatestNotificationData(
                    latestArticleId = targetArticleId,
                    hasLatestNotification = hasNewArticle
                )
            } else {
                // When nothing could be fetched, it returns the stored id and no new notification.
                HasLatestNotificationData(
                    latestArticleId = notificationLatestArticleKey,
                    hasLatestNotification = false
                )
            }
        }
    }

    companion object {
        private const val BASE_ARTICLE_ID = 0L
        private const val FETCH_COUNT = 1
    }
}
