/*
 * A common base lets MoreFunctionAdapter bind any row type through one bind call, and each
 * subclass checks or ignores the item's concrete type itself.
 */
package com.privovio.productionline.template.view.more.functionlist.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.productionline.template.view.more.functionlist.data.MoreFunctionListItemType

/**
 * 更多功能列表ViewHolder的最父類別
 */
abstract class MoreFunctionItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: MoreFunctionListItemType)
}
