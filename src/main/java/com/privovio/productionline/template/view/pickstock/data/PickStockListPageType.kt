/*
 * Long and Short pages, each with a tab title string resource and a color resource.
 */
package com.privovio.productionline.template.view.pickstock.data

import com.privovio.productionline.template.R

enum class PickStockListPageType(val stringRes: Int, val colorRes: Int) {
    Long(R.string.template_pick_stock_main_tab_multiple, R.color.template_stock_up_color),
    Short(R.string.template_pick_stock_main_tab_empty, R.color.template_stock_down_color)
}
