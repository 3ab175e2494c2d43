/*
 * Holds an after-market section title with its list of string values.
 */
package com.privovio.productionline.template.view.pickstock.data

data class PickStockAfterMarketTitle(val title: String, val data: List<String>)
