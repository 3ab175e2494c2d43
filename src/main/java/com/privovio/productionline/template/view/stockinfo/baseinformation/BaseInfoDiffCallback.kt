/*
 * Compares BaseInfoData rows for DiffUtil: rows with the same title resource id count as the same
 * row, and that row is redrawn when any field differs.
 */
package com.privovio.productionline.template.view.stockinfo.baseinformation

import androidx.recyclerview.widget.DiffUtil

class BaseInfoDiffCallback : DiffUtil.ItemCallback<BaseInfoData>() {

    override fun areItemsTheSame(oldItem: BaseInfoData, newItem: BaseInfoData): Boolean {
        return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItem: BaseInfoData, newItem: BaseInfoData): Boolean {
        return oldItem == newItem
    }
}
