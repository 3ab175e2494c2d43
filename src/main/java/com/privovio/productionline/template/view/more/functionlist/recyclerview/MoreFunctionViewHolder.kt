/*
 * Fills the inflated function-list row from a MoreFunctionItem, and the row's click listener,
 * label text and icon all come from that item.
 */
package com.privovio.productionline.template.view.more.functionlist.recyclerview

import android.view.View
import com.privovio.productionline.template.databinding.TemplateItemFunctionListBinding
import com.privovio.productionline.template.view.more.functionlist.data.MoreFunctionItem
import com.privovio.productionline.template.view.more.functionlist.data.MoreFunctionListItemType

/**
 * 更多功能顯示
 * @param itemView recyclerview要放的view
 */
class MoreFunctionViewHolder(
    itemView: View
) : MoreFunctionItemViewHolder(itemView) {

    override fun bind(item: MoreFunctionListItemType) {
        // Any other item type leaves the row untouched, so it keeps whatever a previous bind set.
        if (item is MoreFunctionItem) {
            itemView.setOnClickListener(item.onClickListener)
            // The binding is rebuilt on each bind call rather than kept in a field.
            val binding = TemplateItemFunctionListBinding.bind(itemView)
            binding.templateFunctionNameTextView.setText(item.textRes)
            binding.templateIconImageView.setImageResource(item.iconRes)
        }
    }
}
