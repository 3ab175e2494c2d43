/*
 * Holds an article id together with a boolean latest-notification flag.
 */
package com.privovio.productionline.template.model.usecase.notification.data

data class HasLatestNotificationData(
    val latestArticleId: Long,
    val hasLatestNotification: Boolean
)
