/*
 * A single shared row of type 1, shown by PolicyViewHolder.
 */
package com.privovio.productionline.template.view.more.functionlist.data

/**
 * 顯示版本與各項政策連結的item
 */
object PolicyItem : MoreFunctionListItemType {
    /**
     * TYPE is a compile-time constant, so reading it before its declaration still gives 1.
     */
    override val type: Int = TYPE
    const val TYPE = 1
}
