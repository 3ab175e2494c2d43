package com.privovio.discussblock.view.post

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.inflate

/**
 * A chosen stock (tap removes it) or the add button (tap starts a query).
 */
class StockTagItemViewHolder private constructor(
    private val textView: TextView,
    itemView: android.view.View,
    onItemEvent: (Int, ItemEvent) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * What happens in the tag row.
     */
    sealed class ItemEvent {
        /** The item was tapped. */
        object Click : ItemEvent()

        /** The query text changed. */
        data class Query(val query: String) : ItemEvent()

        /** The query field lost focus. */
        object LostQueryFocus : ItemEvent()

        /** Delete was pressed in an empty query field. */
        object RemoveLastTag : ItemEvent()
    }

    init {
        itemView.setOnClickListener { onItemEvent(adapterPosition, ItemEvent.Click) }
    }

    fun bind(item: StockTagItem) {
        if (item is StockTagItem.StockTag) {
            textView.text = item.name.ifEmpty { item.id }
        }
    }

    companion object {
        fun createStockTag(parent: ViewGroup, onItemEvent: (Int, ItemEvent) -> Unit): StockTagItemViewHolder {
            val view = parent.inflate(R.layout.item_editing_stock_tag)
            return StockTagItemViewHolder(view.findViewById(R.id.editing_stock_tag_textView), view, onItemEvent)
        }

        fun createAddTag(parent: ViewGroup, onItemEvent: (Int, ItemEvent) -> Unit): StockTagItemViewHolder {
            val view = parent.inflate(R.layout.item_add_stock_tag)
            return StockTagItemViewHolder(view.findViewById(R.id.add_tag_textView), view, onItemEvent)
        }
    }
}
