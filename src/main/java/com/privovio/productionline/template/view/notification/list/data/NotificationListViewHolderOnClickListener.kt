/*
 * The view holder calls this with its bound item when the row view is tapped.
 */
package com.privovio.productionline.template.view.notification.list.data

interface NotificationListViewHolderOnClickListener {

    fun click(item: NotificationItem)
}
