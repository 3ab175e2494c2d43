/*
 * Lists an article's stock tags as a ListAdapter of StockNameData, each row a StockTagViewHolder
 * that passes its tap to stockTagClickListener. The diff callback defaults to StockTagDiffCallback
 * and can be replaced through the constructor.
 */
package com.privovio.productionline.template.view.notification.content.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.productionline.template.R
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.view.notification.content.data.StockTagClickListener

/**
 * 文章內文的股票標籤，點按後交給 [stockTagClickListener]
 */
class StockTagAdapter(
    private val stockTagClickListener: StockTagClickListener,
    itemDiffCallback: DiffUtil.ItemCallback<StockNameData> = StockTagDiffCallback()
) : ListAdapter<StockNameData, StockTagViewHolder>(itemDiffCallback) {

    /**
     * Every holder gets the same listener; which stock was tapped is set in bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockTagViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.template_item_comment_stock_tag_view_holder, parent, false)
        return StockTagViewHolder(stockTagClickListener, itemView)
    }

    override fun onBindViewHolder(holder: StockTagViewHolder, position: Int) {
        // Rows are bound from the current list, which submitList replaces once its diff is done.
        holder.bind(getItem(position))
    }
}
