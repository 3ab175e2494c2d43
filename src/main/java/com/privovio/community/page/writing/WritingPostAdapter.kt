/*
 * Shows a list of WritingPost items in a RecyclerView: each row inflates the same card layout, and
 * WritingPostViewHolder fills it using the shared style and time formatter. New lists arrive
 * through ListAdapter's submitList, which diffs them with DIFF_CALLBACK. The click callback is
 * handed to each holder when it binds, so set onItemClick before rows are bound.
 */
package com.privovio.community.page.writing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.style.writing.post.WritingPostCardStyle
import com.privovio.community.utils.WritingTimeFormat
import com.privovio.community.variable.writing.WritingPost

internal class WritingPostAdapter(
    private val style: WritingPostCardStyle,
    private val timeFormat: IFormatTime = WritingTimeFormat()
) : ListAdapter<WritingPost, WritingPostViewHolder>(DIFF_CALLBACK) {
    /**
     * A holder keeps the callback it had when last bound, so changing this later only affects rows
     * bound afterwards.
     */
    var onItemClick: ((Int, WritingPost) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WritingPostViewHolder {
        return WritingPostViewHolder(
            view = LayoutInflater.from(parent.context).inflate(
                R.layout.community_layout_writing_post,
                parent,
                false
            ),
            style = style,
            timeFormat = timeFormat
        )
    }

    override fun onBindViewHolder(holder: WritingPostViewHolder, position: Int) {
        val item = getItem(position)
        holder.onBind(item, onItemClick)
    }

    companion object {
        /**
         * Items match by id, so a post with edited fields is rebound in place rather than removed
         * and re-inserted. Content equality relies on WritingPost's own equals.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<WritingPost>() {
            override fun areItemsTheSame(
                oldItem: WritingPost,
                newItem: WritingPost
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: WritingPost,
                newItem: WritingPost
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
