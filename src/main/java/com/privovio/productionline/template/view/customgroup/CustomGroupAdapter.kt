/*
 * Shows CustomGroupStockMainData rows in a RecyclerView, diffing list updates with the given
 * ItemCallback, which defaults to CustomGroupItemDiffCallback. Every view holder gets the one
 * shared click listener.
 */
package com.privovio.productionline.template.view.customgroup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.productionline.template.R

class CustomGroupAdapter constructor(
    private val onClickListener: CustomGroupOnClickListener,
    itemDiffCallback: DiffUtil.ItemCallback<CustomGroupStockMainData> = CustomGroupItemDiffCallback()
) : ListAdapter<CustomGroupStockMainData, CustomGroupViewHolder>(itemDiffCallback) {

    /**
     * Set only in onCreateViewHolder, from the most recent parent.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomGroupViewHolder {
        context = parent.context
        val layout = LayoutInflater.from(context)
            .inflate(R.layout.template_item_custom_group, parent, false)
        return CustomGroupViewHolder(layout, onClickListener)
    }

    override fun onBindViewHolder(holder: CustomGroupViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onBindViewHolder(
        holder: CustomGroupViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A running flash is always cancelled first. Only a non-empty payload list restarts it,
        // and the full bind runs in both cases. For example, an update with no payload just
        // rebinds the row with no flash.
        holder.flashCancel()
        if (payloads.isNotEmpty()) {
            holder.flashStart()
        }
        onBindViewHolder(holder, position)
    }

}
