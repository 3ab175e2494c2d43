/*
 * Shows a list of ArticleListItem rows and turns holder-level events into item-level callbacks.
 * Each item's viewType value picks the holder class. On bind, every holder gets one shared
 * listener. That listener looks up the item at the reported position before calling the optional
 * outer listener. Recycling a holder clears its listener, so a detached row sends nothing.
 */
package com.privovio.discussblock.view.article

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.discussblock.view.article.viewholder.ArticleEvent
import com.privovio.discussblock.view.article.viewholder.ArticleViewHolder
import com.privovio.discussblock.view.article.viewitem.ArticleListItem
import com.privovio.discussblock.view.article.viewitem.ArticleViewType

/**
 * Article adapter.
 *
 * @property articleEventListener 文章的listener
 */
internal class ArticleAdapter(
    private val articleEventListener: ArticleEventListener? = null
) : ListAdapter<ArticleListItem, ArticleViewHolder>(ArticleItemCallback()) {

    /**
     * Callback for calculating the diff between two non-null items in a list.
     */
    private class ArticleItemCallback : DiffUtil.ItemCallback<ArticleListItem>() {
        override fun areItemsTheSame(
            oldItem: ArticleListItem,
            newItem: ArticleListItem
        ): Boolean {
            // Identity is the id alone, so an item whose id stays the same but whose fields change
            // counts as an update, not a remove plus an insert.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ArticleListItem,
            newItem: ArticleListItem
        ): Boolean {
            // Relies on the item's equals, so any differing field marks the row as changed.
            return oldItem == newItem
        }

        override fun getChangePayload(oldItem: ArticleListItem, newItem: ArticleListItem): Any {
            // Any non-null payload lets the default item animator rebind the existing holder
            // instead of cross-fading to a new one. The payload's contents are never read, because
            // only the two-argument onBindViewHolder is overridden.
            return Any()
        }
    }

    /**
     * Callbacks for [ArticleAdapter].
     */
    interface ArticleEventListener {
        /**
         * Invoked when event send.
         *
         * @param event [ArticleEvent]
         * @param articleItem [ArticleListItem]
         * @param position 某篇文章在adapter中的位置
         */
        fun onEvent(event: ArticleEvent, articleItem: ArticleListItem, position: Int)
    }

    private val articleViewHolderEventListener: ArticleViewHolder.ArticleEventListener =
        object : ArticleViewHolder.ArticleEventListener {
            override fun onEvent(
                event: ArticleEvent,
                position: Int
            ) {
                // The holder reports its adapterPosition, which can be -1 (for example, while the
                // row is detached) or past a list that has since shrunk. Such events are dropped
                // instead of reaching getItem.
                if (position >= 0 && itemCount > position) {
                    articleEventListener?.onEvent(event, getItem(position), position)
                }
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        // The int comes from getItemViewType below, so fromInt must accept every value an item's
        // viewType can produce.
        return ArticleViewType.fromInt(viewType).createViewHolder(parent)
    }

    override fun onBindViewHolder(
        holder: ArticleViewHolder,
        position: Int
    ) {
        holder.bind(articleItem = getItem(position), articleEventListener = articleViewHolderEventListener)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.value
    }

    override fun onViewRecycled(holder: ArticleViewHolder) {
        // Clearing the holder's listener stops a recycled row from sending events for an item it
        // no longer shows.
        holder.recycle()
    }

}
