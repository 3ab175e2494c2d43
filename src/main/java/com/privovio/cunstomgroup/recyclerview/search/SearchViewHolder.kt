/*
 * Binds one search or history row: it sets click handlers, applies the mode's colors and
 * visibility, and fills in the key and name text. The given status decides which set of view ids
 * is used, so the inflated layout must contain the matching history_ or search_ views. A click on
 * the whole row reports the entry through onClick, while a click on the add-stock touch area
 * reports it through onImageClick together with the status. isShowAddButton is fixed for each
 * holder and, when false, hides both the add icon and its touch area.
 */
package com.privovio.cunstomgroup.recyclerview.search

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle

class SearchViewHolder(
    view: View,
    private val clickListener: IClickSearchEntry,
    private val isShowAddButton: Boolean
) : RecyclerView.ViewHolder(view) {

    fun onBindContent(
        position: Int,
        status: Status,
        entry: SearchEntry,
        styleSetting: SearchViewStyle
    ) {
        // Set again on every bind because holders are recycled; the lambda captures this bind's
        // entry, so a reused row reports the item it is currently showing.
        itemView.setOnClickListener {
            clickListener.onClick(entry.key, entry.name, entry.language, entry.marketType)
        }
        // Styling runs on every bind because a recycled view keeps the colors and visibility left
        // by its previous bind.
        setStyle(status, styleSetting)
        when (status) {
            is Status.History -> {
                itemView.findViewById<TextView>(R.id.history_entry_key_textView).text = entry.key
                itemView.findViewById<TextView>(R.id.history_entry_name_textView).text = entry.name
                // Only the touch view receives the listener; the icon beside it is only tinted and
                // shown or hidden in setStyle.
                itemView.findViewById<View>(R.id.history_add_stock_touch_view).setOnClickListener {
                    clickListener.onImageClick(status, entry.key, entry.name, entry.language, entry.marketType)
                }
            }
            is Status.Search -> {
                itemView.findViewById<TextView>(R.id.search_entry_key_textView).text = entry.key
                itemView.findViewById<TextView>(R.id.search_entry_name_textView).text = entry.name
                itemView.findViewById<View>(R.id.add_stock_touch_view).setOnClickListener {
                    clickListener.onImageClick(status, entry.key, entry.name, entry.language, entry.marketType)
                }
            }
        }

    }

    /**
     * Each style value is a color resource id, resolved through ContextCompat against the row's
     * context before it is applied.
     */
    private fun setStyle(status: Status, styleSetting: SearchViewStyle) {
        if (status is Status.History) {
            itemView.findViewById<TextView>(R.id.history_entry_name_textView).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    styleSetting.historyCellStyle.stockNameTextColor
                )
            )
            itemView.findViewById<TextView>(R.id.history_entry_key_textView).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    styleSetting.historyCellStyle.stockKeyTextColor
                )
            )
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    styleSetting.historyCellStyle.backgroundColor
                )
            )
            // Wrapping the color in a single-color ColorStateList gives the icon the same tint in
            // every state.
            itemView.findViewById<ImageView>(R.id.history_add_stock_imageView).imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        itemView.context,
                        styleSetting.historyCellStyle.addStockIconColor
                    )
                )
            // The icon and its touch area are hidden together, so a hidden button also stops the
            // add click; GONE also gives up their layout space.
            itemView.findViewById<ImageView>(R.id.history_add_stock_imageView).visibility =
                if (isShowAddButton) View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id.history_add_stock_touch_view).visibility = if (!isShowAddButton) View.GONE else View.VISIBLE
        } else if (status is Status.Search) {
            itemView.findViewById<TextView>(R.id.search_entry_name_textView).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    styleSetting.searchResultCellStyle.stockNameTextColor
                )
            )
            itemView.findViewById<TextView>(R.id.search_entry_key_textView).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    styleSetting.searchResultCellStyle.stockKeyTextColor
                )
            )
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    styleSetting.searchResultCellStyle.backgroundColor
                )
            )
            itemView.findViewById<ImageView>(R.id.add_stock_imageView).imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        itemView.context,
                        styleSetting.searchResultCellStyle.addStockIconColor
                    )
                )
            // Same visibility rule as in history mode, applied to the search layout's icon and
            // touch area.
            itemView.findViewById<ImageView>(R.id.add_stock_imageView).visibility = if (isShowAddButton) View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id.add_stock_touch_view).visibility = if (!isShowAddButton) View.GONE else View.VISIBLE
        }

    }
}
