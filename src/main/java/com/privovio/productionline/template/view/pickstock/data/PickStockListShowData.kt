/*
 * Wraps a PickStockData with a visibility flag for the list adapter. Every instance reports the
 * same TYPE string through DataType.
 */
package com.privovio.productionline.template.view.pickstock.data

import com.privovio.addableview.commonadapterbase.DataType
import com.privovio.productionline.template.model.usecase.pickstock.data.PickStockData

/**
 * ##選股列表使用
 */
data class PickStockListShowData(
    val pickStock: PickStockData,
    val isVisible: Boolean
) : DataType {
    companion object {
        const val TYPE = "pick_stock_list_show_data"
    }

    override val type: String
        get() = TYPE

}
