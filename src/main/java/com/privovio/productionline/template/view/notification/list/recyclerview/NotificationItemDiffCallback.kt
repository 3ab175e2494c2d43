/*
 * Tells a RecyclerView differ how to match notification rows: two rows are one item when their
 * article ids are equal, and that row is redrawn whenever NotificationItem's equals reports a
 * difference.
 */
package com.privovio.productionline.template.view.notification.list.recyclerview

import androidx.recyclerview.widget.DiffUtil
import com.privovio.productionline.template.view.notification.list.data.NotificationItem

class NotificationItemDiffCallback : DiffUtil.ItemCallback<NotificationItem>() {
    override fun areItemsTheSame(oldItem: NotificationItem, newItem: NotificationItem): Boolean {
        // One row per article.
        return oldItem.articleId == newItem.articleId
    }

    override fun areContentsTheSame(oldItem: NotificationItem, newItem: NotificationItem): Boolean {
        return oldItem == newItem
    }
}
