/*
 * Declares one callback that receives the clicked MoreFunctionItem, while MoreFunctionViewHolder
 * uses the item's own onClickListener instead.
 */
package com.privovio.productionline.template.view.more.functionlist.recyclerview

import com.privovio.productionline.template.view.more.functionlist.data.MoreFunctionItem

/**
 * 功能item的點擊事件
 */
interface MoreFunctionHolderClickListener {
    fun click(item: MoreFunctionItem)
}
