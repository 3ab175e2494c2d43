/*
 * Declares how notifications are loaded: a page of one channel's newest articles as list rows,
 * counted from a base article, and the full content of a single article. Each is a suspend call
 * returning a Result, so failures come back as values.
 */
package com.privovio.productionline.template.model.repository.notification

import com.privovio.productionline.template.model.repository.notification.data.NotificationContentData
import com.privovio.productionline.template.view.notification.list.data.NotificationListData

interface NotificationRepository {

    /**
     * 取得某個頻道最新的資訊
     *
     * @param channelId 頻道ID
     * @param baseArticleId 基準文章ID
     * @param fetchCount 要取得多少筆資料
     */
    suspend fun getChannelLatestNotification(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int
    ): Result<List<NotificationListData>>

    /**
     * 取得指定的Article
     *
     * @param articleId 指定的文章ID
     */
    suspend fun getTargetNotificationArticle(articleId: Long): Result<NotificationContentData>
}
