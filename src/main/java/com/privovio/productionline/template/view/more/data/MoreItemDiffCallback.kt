/*
 * Diffs the more page's app tiles for a ListAdapter: the same appUrl means the same tile, and any
 * changed field rebinds it.
 */
package com.privovio.productionline.template.view.more.data

import androidx.recyclerview.widget.DiffUtil

class MoreItemDiffCallback : DiffUtil.ItemCallback<MoreAppData>() {
    override fun areItemsTheSame(oldItem: MoreAppData, newItem: MoreAppData): Boolean {
        // One tile per app link.
        return oldItem.appUrl == newItem.appUrl
    }

    override fun areContentsTheSame(oldItem: MoreAppData, newItem: MoreAppData): Boolean {
        return oldItem == newItem
    }
}
