/*
 * Feeds lists of NotificationItem to a RecyclerView and lets ListAdapter diff each new list
 * against the previous one with the given item callback. Every holder it creates gets the same
 * date patterns, weekday names, title format and click listener, so all rows format their text the
 * same way. Binding only looks up the item at the position and hands it to the holder.
 */
package com.privovio.productionline.template.view.notification.list.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.productionline.template.R
import com.privovio.productionline.template.view.notification.list.data.NotificationItem
import com.privovio.productionline.template.view.notification.list.data.NotificationListViewHolderOnClickListener

internal class NotificationListAdapter(
    private val inOneWeekPattern: String,
    private val shortWeekNames: Array<String>,
    private val overOneWeekPattern: String,
    private val viewHolderClickListener: NotificationListViewHolderOnClickListener,
    private val titleFormat: String,
    itemDiffCallback: DiffUtil.ItemCallback<NotificationItem> = NotificationItemDiffCallback()
) : ListAdapter<NotificationItem, NotificationListViewHolder>(itemDiffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NotificationListViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.template_item_notification_view_holder, parent, false)
        return NotificationListViewHolder(
            viewHolderClickListener, inOneWeekPattern, shortWeekNames, overOneWeekPattern, titleFormat, itemView
        )
    }

    override fun onBindViewHolder(holder: NotificationListViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
