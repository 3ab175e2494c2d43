/*
 * Lets a RecyclerView differ match securities-lending rows by their date, and rebind a row only
 * when the new SecuritiesLendingItemData no longer equals the old one.
 */
package com.privovio.productionline.template.view.stockinfo.securitieslending.recyclerview

import androidx.recyclerview.widget.DiffUtil
import com.privovio.productionline.template.view.stockinfo.securitieslending.data.SecuritiesLendingItemData

/**
 * One row per date.
 */
class SecuritiesLendingDiffCallBack : DiffUtil.ItemCallback<SecuritiesLendingItemData>() {

    override fun areItemsTheSame(
        oldItem: SecuritiesLendingItemData,
        newItem: SecuritiesLendingItemData
    ): Boolean {
        return oldItem.date == newItem.date
    }

    override fun areContentsTheSame(
        oldItem: SecuritiesLendingItemData,
        newItem: SecuritiesLendingItemData
    ): Boolean {
        // Relies on SecuritiesLendingItemData's equals, so only the fields that equals compares
        // can trigger a rebind.
        return oldItem == newItem
    }
}
