package com.privovio.productionline.template.view.customgroup

import androidx.recyclerview.widget.DiffUtil

class CustomGroupItemDiffCallback : DiffUtil.ItemCallback<CustomGroupStockMainData>() {
    override fun areItemsTheSame(
        oldItem: CustomGroupStockMainData,
        newItem: CustomGroupStockMainData
    ): Boolean {
        return oldItem.stockNumber == newItem.stockNumber
    }

    override fun areContentsTheSame(
        oldItem: CustomGroupStockMainData,
        newItem: CustomGroupStockMainData
    ): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(
        oldItem: CustomGroupStockMainData,
        newItem: CustomGroupStockMainData
    ): Any? {
        // A payload makes the adapter flash the row; only a new deal price is worth a flash.
        return if (oldItem.dealPrice != newItem.dealPrice) true else null
    }
}
