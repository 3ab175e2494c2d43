/*
 * Tells ListAdapter which old and new rows are the same item and whether their contents changed.
 * Price rows match by commodityId, any two volume rows match each other, and rows of different
 * kinds never match.
 */
package com.privovio.productionline.template.view.market.data

import androidx.recyclerview.widget.DiffUtil

/**
 * Market Item callback
 */
class MarketItemDiffCallback : DiffUtil.ItemCallback<MarketItemInfo>() {
    override fun areItemsTheSame(oldItem: MarketItemInfo, newItem: MarketItemInfo): Boolean {
        return when (oldItem) {
            is MarketPriceInfoItemData -> {
                if (newItem !is MarketPriceInfoItemData) {
                    return false
                }
                oldItem.commodityId == newItem.commodityId
            }
            is MarketVolumeInfoItemData -> {
                if (newItem !is MarketVolumeInfoItemData) {
                    return false
                }
                true
            }
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: MarketItemInfo, newItem: MarketItemInfo): Boolean {
        return oldItem == newItem
    }

    /**
     * This is never null, so every content change arrives as a payload bind, which flashes the
     * row.
     */
    override fun getChangePayload(oldItem: MarketItemInfo, newItem: MarketItemInfo): Any? = true
}
