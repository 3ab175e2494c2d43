/*
 * Callback for a tap on a PickStockMainData item, passing its adapter position.
 */
package com.privovio.productionline.template.view.pickstock

import com.privovio.productionline.template.view.pickstock.data.PickStockMainData

interface PickStockOnClickListener {
    fun onClick(data: PickStockMainData, adapterPosition: Int)
}
