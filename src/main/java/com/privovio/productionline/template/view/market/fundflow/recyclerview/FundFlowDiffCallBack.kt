/*
 * Lets a ListAdapter of fund flow rows tell which row is which by commKey and whether it changed
 * by full equality.
 */
package com.privovio.productionline.template.view.market.fundflow.recyclerview

import androidx.recyclerview.widget.DiffUtil
import com.privovio.productionline.template.model.usecase.fundflow.data.FundFlowData

class FundFlowDiffCallBack : DiffUtil.ItemCallback<FundFlowData>() {

    /**
     * Matching by commKey means a row whose key moved to another index is treated as a move, not a
     * removal and insertion.
     */
    override fun areItemsTheSame(oldItem: FundFlowData, newItem: FundFlowData): Boolean {
        return oldItem.commKey == newItem.commKey
    }

    /**
     * Data class equality, so a change in any field counts as a change.
     */
    override fun areContentsTheSame(oldItem: FundFlowData, newItem: FundFlowData): Boolean {
        return oldItem == newItem
    }

    /**
     * A changed row gets a payload, which makes the adapter flash it.
     */
    override fun getChangePayload(oldItem: FundFlowData, newItem: FundFlowData): Any? = true
}
