package com.privovio.productionline.template.view.stockinfo.baseinformation

import androidx.recyclerview.widget.DiffUtil

class BrowseInfoDiffCallback: DiffUtil.ItemCallback<BrowseInfoData>() {
    override fun areItemsTheSame(oldItem: BrowseInfoData, newItem: BrowseInfoData): Boolean {
        // A row is identified by its title alone, so two rows with the same title count as one
        // item.
        return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItem: BrowseInfoData, newItem: BrowseInfoData): Boolean {
        return oldItem == newItem
    }
}
