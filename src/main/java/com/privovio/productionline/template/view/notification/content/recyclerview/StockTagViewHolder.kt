/*
 * Shows one stock tag's name and reports a tap with that tag's StockNameData. The view binding is
 * made once per holder from its item view, so each bind only sets the text and the click listener.
 */
package com.privovio.productionline.template.view.notification.content.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.productionline.template.databinding.TemplateItemCommentStockTagViewHolderBinding
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.view.notification.content.data.StockTagClickListener

class StockTagViewHolder(
    private val stockTagClickListener: StockTagClickListener,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Bound once per holder, since holders are reused for many tags.
     */
    private val binding = TemplateItemCommentStockTagViewHolderBinding.bind(itemView)

    fun bind(stockNameData: StockNameData) {
        binding.templateStockNameTextView.text = stockNameData.stockName
        // Set on every bind so a recycled tag reports its current stock.
        itemView.setOnClickListener {
            stockTagClickListener.click(stockNameData)
        }
    }
}
