/*
 * Shows Comment items in a RecyclerView, inflating one row layout per holder and handing each new
 * holder the adapter's current click listener. ListAdapter diffs submitted lists with
 * DIFF_CALLBACK, matching rows by id and then comparing them for equality.
 */
package com.privovio.community.page.writingdetail.comment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.privovio.community.R
import com.privovio.community.model.usecase.getcomment.Comment

internal class CommentAdapter : ListAdapter<Comment, CommentViewHolder>(DIFF_CALLBACK) {

    /**
     * Read only when a holder is created, so assign it before rows are created; holders made
     * earlier keep the old value.
     */
    var onCommentClickListener: OnCommentClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are resolved.
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.community_item_comment_dialog_fragment, parent, false)
        return CommentViewHolder(view, onCommentClickListener)
    }

    override fun onBindViewHolder(
        holder: CommentViewHolder,
        position: Int
    ) {
        val data = getItem(position)
        holder.onBind(data)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Comment>() {
            override fun areItemsTheSame(
                oldItem: Comment,
                newItem: Comment
            ): Boolean {
                // Items are matched by comment id, so comments from one member stay distinct
                // items when diffing.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: Comment,
                newItem: Comment
            ): Boolean {
                // Called only for pairs whose ids matched; false makes ListAdapter rebind that row
                // with the new item.
                return oldItem == newItem
            }
        }
    }
}
