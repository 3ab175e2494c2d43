/*
 * Callback that reports a clicked custom group stock item with its adapter position.
 */
package com.privovio.productionline.template.view.customgroup

/**
 * 當使用者點選時，回傳
 */
interface CustomGroupOnClickListener {
    fun onClick(data: CustomGroupStockMainData, adapterPosition: Int)
}
