package com.privovio.productionline.template.view.pickstock.stocklist.addableformview

import androidx.recyclerview.widget.DiffUtil
import com.privovio.productionline.template.view.pickstock.data.PickStockListShowData

/**
 * Rows are the same stock when the stock numbers match. A new deal price gives a payload, which
 * flashes the realtime columns.
 */
class PickStockListShowDataDiffCallback : DiffUtil.ItemCallback<PickStockListShowData>() {

    override fun areItemsTheSame(
        oldItem: PickStockListShowData,
        newItem: PickStockListShowData
    ): Boolean {
        return oldItem.pickStock.stockNumber == newItem.pickStock.stockNumber
    }

    override fun areContentsTheSame(
        oldItem: PickStockListShowData,
        newItem: PickStockListShowData
    ): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(
        oldItem: PickStockListShowData,
        newItem: PickStockListShowData
    ): Any? {
        return if (oldItem.pickStock.dealPrice != newItem.pickStock.dealPrice) true else null
    }
}
