package com.privovio.productionline.template.view.stockinfo.baseinformation

import androidx.recyclerview.widget.DiffUtil

class BrowseInfoDiffCallback: DiffUtil.ItemCallback<BrowseInfoData>() {
    override fun areItemsTheSame(oldItem: BrowseInfoData, newItem: BrowseInfoData): Boolean {
        // A row is identified by its title alone, so two rows with the same titleRes count as one
        // item.
        return oldItem.titleRes == newItem.titleRes
    }

    override fun areContentsTheSame(oldItem: BrowseInfoData, newItem: BrowseInfoData): Boolean {
        return oldItem == newItem
    }
}
