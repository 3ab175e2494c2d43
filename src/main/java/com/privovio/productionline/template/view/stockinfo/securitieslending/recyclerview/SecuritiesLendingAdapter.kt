/*
 * Supplies securities-lending history rows to a RecyclerView. ListAdapter diffs each submitted
 * list with SecuritiesLendingDiffCallBack, onCreateViewHolder inflates the shared chart-history
 * row layout into a SecuritiesLendingViewHolder, and onBindViewHolder hands the item at each
 * position to that holder's bind.
 */
package com.privovio.productionline.template.view.stockinfo.securitieslending.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.productionline.template.R
import com.privovio.productionline.template.view.stockinfo.securitieslending.data.SecuritiesLendingItemData

class SecuritiesLendingAdapter :
    ListAdapter<SecuritiesLendingItemData, SecuritiesLendingViewHolder>(
        SecuritiesLendingDiffCallBack()
    ) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SecuritiesLendingViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params resolve against it.
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.template_item_common_chart_history_data,
            parent,
            false
        )

        return SecuritiesLendingViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: SecuritiesLendingViewHolder,
        position: Int
    ) {
        val item: SecuritiesLendingItemData = getItem(position)

        holder.bind(item)
    }
}
