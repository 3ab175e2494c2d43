/*
 * Matches stock tags by stock number and rebinds a tag only when data class equality fails, e.g.
 * the same number with a new name.
 */
package com.privovio.productionline.template.view.notification.content.recyclerview

import androidx.recyclerview.widget.DiffUtil
import com.privovio.productionline.template.model.data.StockNameData

class StockTagDiffCallback : DiffUtil.ItemCallback<StockNameData>() {
    override fun areItemsTheSame(oldItem: StockNameData, newItem: StockNameData): Boolean {
        return oldItem.stockNumber == newItem.stockNumber
    }

    override fun areContentsTheSame(oldItem: StockNameData, newItem: StockNameData): Boolean {
        return oldItem == newItem
    }
}
