/*
 * Lets a RecyclerView differ match main-force rows by their date, and rebind a row only when the
 * new MainForceItemData no longer equals the old one.
 */
package com.privovio.productionline.template.view.stockinfo.mainforce.recyclerview

import androidx.recyclerview.widget.DiffUtil
import com.privovio.productionline.template.view.stockinfo.mainforce.data.MainForceItemData

/**
 * One row per date.
 */
class MainForceDiffCallBack : DiffUtil.ItemCallback<MainForceItemData>() {

    override fun areItemsTheSame(oldItem: MainForceItemData, newItem: MainForceItemData): Boolean {
        return oldItem.date == newItem.date
    }

    override fun areContentsTheSame(oldItem: MainForceItemData, newItem: MainForceItemData): Boolean {
        // Relies on MainForceItemData's equals, so any field that equals compares can trigger a
        // rebind.
        return oldItem == newItem
    }
}
