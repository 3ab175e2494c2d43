/*
 * Holds the found stocks for the popup. setItems replaces the list and refreshes the popup, and
 * getItem returns the chosen stock.
 */
package com.privovio.discussblock.view.post

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.inflate

/**
 * The stocks found for the tag query, shown in the popup under the tag row.
 */
class QueryAdapter : BaseAdapter() {

    private var items: List<StockTagItem.StockTag> = emptyList()

    fun getItems(): List<StockTagItem.StockTag> = items

    fun setItems(items: List<StockTagItem.StockTag>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): StockTagItem.StockTag = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused as is; the layout's root must be a TextView or the cast fails.
        val view = (convertView ?: parent.inflate(R.layout.item_pick_stock_tag)) as TextView
        val item = items[position]
        // An item with no id shows only its name; an item with id A and name B shows as "A B".
        view.text = if (item.id.isEmpty()) item.name else "${item.id} ${item.name}"
        return view
    }
}
