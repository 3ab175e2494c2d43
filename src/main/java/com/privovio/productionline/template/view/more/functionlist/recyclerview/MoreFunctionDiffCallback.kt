package com.privovio.productionline.template.view.more.functionlist.recyclerview

import androidx.recyclerview.widget.DiffUtil
import com.privovio.productionline.template.view.more.functionlist.data.MoreFunctionListItemType

class MoreFunctionDiffCallback :
    DiffUtil.ItemCallback<MoreFunctionListItemType>() {
    override fun areItemsTheSame(
        oldItem: MoreFunctionListItemType,
        newItem: MoreFunctionListItemType
    ): Boolean {
        // Any two items with the same type count as the same item.
        return oldItem.type == newItem.type
    }

    override fun areContentsTheSame(
        oldItem: MoreFunctionListItemType,
        newItem: MoreFunctionListItemType
    ): Boolean {
        // Items are compared by equality, so a MoreFunctionItem with new text, icon or listener
        // counts as changed.
        return oldItem == newItem
    }
}
