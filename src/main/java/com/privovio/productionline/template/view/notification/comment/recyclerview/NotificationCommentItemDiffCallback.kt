/*
 * Tells ListAdapter how to diff comment items: identity is decided by articleId and content by
 * data-class equality.
 */
package com.privovio.productionline.template.view.notification.comment.recyclerview

import androidx.recyclerview.widget.DiffUtil
import com.privovio.productionline.template.view.notification.comment.data.NotificationCommentItem

class NotificationCommentItemDiffCallback : DiffUtil.ItemCallback<NotificationCommentItem>() {
    override fun areItemsTheSame(
        oldItem: NotificationCommentItem,
        newItem: NotificationCommentItem
    ): Boolean {
        return oldItem.articleId == newItem.articleId
    }

    override fun areContentsTheSame(
        oldItem: NotificationCommentItem,
        newItem: NotificationCommentItem
    ): Boolean {
        // Data-class equality checks every field, so a flip of isLike alone marks the row changed.
        return oldItem == newItem
    }

    override fun getChangePayload(
        oldItem: NotificationCommentItem,
        newItem: NotificationCommentItem
    ): Any? {
        // A non-null payload lets the existing holder be rebound in place. Only the two-argument
        // onBindViewHolder is overridden, so a full bind runs.
        return true
    }
}
