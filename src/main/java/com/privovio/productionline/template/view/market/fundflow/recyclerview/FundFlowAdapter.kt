/*
 * Shows FundFlowData rows in a RecyclerView. ListAdapter diffs each submitted list with the given
 * callback and dispatches the changed positions. Every row gets the same click listener, and the
 * payload-aware bind drives the flash highlight before delegating to the full bind.
 */
package com.privovio.productionline.template.view.market.fundflow.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.productionline.template.R
import com.privovio.productionline.template.model.usecase.fundflow.data.FundFlowData

class FundFlowAdapter(
    private val clickListener: FundFlowItemClickListener,
    diffCallBack: FundFlowDiffCallBack
) : ListAdapter<FundFlowData, FundFlowListViewHolder>(diffCallBack) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundFlowListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.template_item_listing_product, parent, false)
        return FundFlowListViewHolder(clickListener, view)
    }

    override fun onBindViewHolder(holder: FundFlowListViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: FundFlowListViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Cancel first so a flash still running from an earlier update on this holder never
        // overlaps the new one. An update without a payload only stops the flash.
        holder.flashCancel()

        if (payloads.isNotEmpty()) {
            holder.flashStart()
        }

        onBindViewHolder(holder, position)
    }
}
