/*
 * Shows market rows of two kinds, price and volume, in a RecyclerView through ListAdapter, diffed
 * by MarketItemDiffCallback unless another callback is passed. getItemViewType reports each item's
 * itemType, onCreateViewHolder maps that type to a layout and holder, and onBindViewHolder casts
 * the item back to its data class to bind it. The payload overload handles the row flash before
 * binding.
 */
package com.privovio.productionline.template.view.market.data

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.productionline.template.R
import com.privovio.productionline.template.view.itemanimator.FlashViewHolder

/**
 * Market recyclerview adapter
 */
class MarketAdapter(itemDiffCallback: DiffUtil.ItemCallback<MarketItemInfo> = MarketItemDiffCallback())
    : ListAdapter<MarketItemInfo, FlashViewHolder>(itemDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlashViewHolder {
        val context = parent.context
        return when (viewType) {
            MarketItemInfo.PRICE_INFO -> {
                val itemView = LayoutInflater.from(context)
                        .inflate(R.layout.template_item_market_price_info, parent, false)
                MarketPriceInfoViewHolder(itemView)
            }
            MarketItemInfo.VOLUME_INFO -> {
                val itemView = LayoutInflater.from(context)
                        .inflate(R.layout.template_item_market_volume_info, parent, false)
                MarketVolumeInfoViewHolder(itemView)
            }
            else -> {
                // Any other itemType, such as an item built with itemType = 300, throws
                // MarketItemViewError while the list is laid out.
                throw MarketItemViewError()
            }
        }
    }

    override fun onBindViewHolder(holder: FlashViewHolder, position: Int) {
        when (holder) {
            is MarketPriceInfoViewHolder -> {
                // If the item at this position is not this holder's data class, binding is skipped
                // and the row keeps its previous content.
                val priceInfoItemData = getItem(position) as? MarketPriceInfoItemData
                priceInfoItemData?.let { holder.bind(priceInfoItemData) }
            }
            is MarketVolumeInfoViewHolder -> {
                val volumeInfoItemData = getItem(position) as? MarketVolumeInfoItemData
                volumeInfoItemData?.let { holder.bind(volumeInfoItemData) }
            }
        }
    }

    override fun onBindViewHolder(holder: FlashViewHolder, position: Int, payloads: List<Any>) {
        // Every bind cancels a running flash. Only a non-empty payload starts a new one, and the
        // diff sends that payload when a kept item's contents change.
        holder.flashCancel()
        if (payloads.isNotEmpty()) {
            holder.flashStart()
        }
        onBindViewHolder(holder, position)
    }

    override fun getItemViewType(position: Int): Int {
        return currentList[position].itemType
    }
}
