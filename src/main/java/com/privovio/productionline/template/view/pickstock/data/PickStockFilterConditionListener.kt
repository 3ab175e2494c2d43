/*
 * Callback through which a selected FilterConditionEnum is delivered.
 */
package com.privovio.productionline.template.view.pickstock.data

interface PickStockFilterConditionListener {
    fun onChangeFilter(filterCondition: FilterConditionEnum)
}
