/*
 * Immutable pair of a count and its isChange flag, compared by value.
 */
package com.privovio.productionline.template.view.pickstock.data

data class StockCountShowData(
    val count: Int,
    val isChange: Boolean
)
