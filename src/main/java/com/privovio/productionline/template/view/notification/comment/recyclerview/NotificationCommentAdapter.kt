/*
 * Shows comment notification items in a RecyclerView. ListAdapter diffs each submitted list and
 * then binds each holder to the item at its position.
 */
package com.privovio.productionline.template.view.notification.comment.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.productionline.template.R
import com.privovio.productionline.template.view.notification.comment.data.CommentClickListener
import com.privovio.productionline.template.view.notification.comment.data.NotificationCommentItem

/**
 * By default, items with the same articleId are treated as the same row.
 */
internal class NotificationCommentAdapter(
    private val inOneWeekPattern : String,
    private val shortWeekNames : Array<String>,
    private val holderOnClickListener : CommentClickListener,
    private val overOneWeekPattern : String,
    itemDiffCallback: DiffUtil.ItemCallback<NotificationCommentItem> = NotificationCommentItemDiffCallback()
) : ListAdapter<NotificationCommentItem, NotificationCommentViewHolder>(itemDiffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NotificationCommentViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself, while parent still
        // supplies layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.template_item_notification_comment_view_holder, parent, false)
        // Every holder gets the same patterns, week names and listener. The argument order here
        // differs from this class's constructor order.
        return NotificationCommentViewHolder(inOneWeekPattern, shortWeekNames,overOneWeekPattern,holderOnClickListener,view)
    }

    override fun onBindViewHolder(holder: NotificationCommentViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
