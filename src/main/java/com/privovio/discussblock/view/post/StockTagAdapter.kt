package com.privovio.discussblock.view.post

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The tag row of the post page: the chosen stocks, then the add button or the query field.
 * [onItemEvent] gets the item and what happened to it.
 */
class StockTagAdapter(
    private val onItemEvent: (StockTagItem, StockTagItemViewHolder.ItemEvent) -> Unit
) : ListAdapter<StockTagItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<StockTagItem>() {
    override fun areItemsTheSame(oldItem: StockTagItem, newItem: StockTagItem) = oldItem == newItem
    override fun areContentsTheSame(oldItem: StockTagItem, newItem: StockTagItem) = oldItem == newItem
}) {

    private val onHolderEvent: (Int, StockTagItemViewHolder.ItemEvent) -> Unit = { position, event ->
        // A holder that left the list reports no position; its event has no item.
        if (position in 0 until itemCount) {
            onItemEvent(getItem(position), event)
        }
    }

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is StockTagItem.StockTag -> TYPE_STOCK_TAG
        StockTagItem.AddTag -> TYPE_ADD_TAG
        StockTagItem.TagQuery -> TYPE_TAG_QUERY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_STOCK_TAG -> StockTagItemViewHolder.createStockTag(parent, onHolderEvent)
        TYPE_ADD_TAG -> StockTagItemViewHolder.createAddTag(parent, onHolderEvent)
        else -> TagQueryViewHolder(parent, onHolderEvent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StockTagItemViewHolder -> holder.bind(getItem(position))
            is TagQueryViewHolder -> holder.bind()
        }
    }

    companion object {
        private const val TYPE_STOCK_TAG = 0
        private const val TYPE_ADD_TAG = 1
        private const val TYPE_TAG_QUERY = 2
    }
}
