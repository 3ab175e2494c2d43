package com.privovio.productionline.template.view.notification.list.data

/**
 * Models the three states of the notification list: a loaded list of items, no notifications, or
 * loading in progress.
 */
sealed class NotificationListEvent {
    data class Normal(val data: List<NotificationItem>) : NotificationListEvent()
    object NoNotification : NotificationListEvent()
    object Loading : NotificationListEvent()
}
