/*
 * Loads one notification article by id and copies its fields into NotificationContentData for the
 * content screen. The repository call and the mapping both run on the dispatcher from compute().
 */
package com.privovio.productionline.template.model.usecase.notification

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.productionline.template.model.repository.notification.NotificationRepository
import com.privovio.productionline.template.view.notification.content.data.NotificationContentData
import kotlinx.coroutines.withContext

class LoadingNotificationContentUseCase(
    private val notificationRepository: NotificationRepository,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
) {

    suspend fun invoke(articleId: Long): Result<NotificationContentData> {
        return withContext(dispatcherProvider.compute()) {
            // A failed Result passes through unchanged, and only a success is mapped. A field
            // added to the article reaches the screen data only if it is also copied here.
            notificationRepository.getTargetNotificationArticle(articleId)
                .map { article ->
                    NotificationContentData(
                        articleId = article.articleId,
                        authorImageUrl = article.authorImageUrl,
                        authorName = article.authorName,
                        createTime = article.createTime,
                        content = article.content,
                        stockTagList = article.stockTagList,
                        isLike = article.isLike,
                        likeCount = article.likeCount,
                        commentCount = article.commentCount,
                        contentImageUrl = article.contentImageUrl
                    )
                }
        }
    }
}
