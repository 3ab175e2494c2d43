/*
 * Carries the same notification fields as NotificationItem, except that authorName and commName
 * may be null here.
 */
package com.privovio.productionline.template.view.notification.list.data

data class NotificationListData(
    val articleId: Long,
    val authorName: String?,
    val commName: String?,
    val authorImageUrl: String,
    val content: String,
    val createTime: Long
)
