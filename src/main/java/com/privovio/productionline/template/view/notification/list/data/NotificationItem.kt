/*
 * Holds one notification row. The view holder reads createTime as epoch seconds and needs both
 * names to be non-null.
 */
package com.privovio.productionline.template.view.notification.list.data

data class NotificationItem(
    val articleId: Long,
    val authorName: String,
    val commName: String,
    val authorImageUrl: String,
    val content: String,
    val createTime: Long
)
