/*
 * Shows BrowseInfoData rows in a RecyclerView, inflating the browse item layout for each row.
 * ListAdapter diffs each submitted list with BrowseInfoDiffCallback, matching rows by title and
 * rebinding a row when any of its fields changes.
 */
package com.privovio.productionline.template.view.stockinfo.baseinformation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.privovio.productionline.template.R

class BrowseInfoAdapter : ListAdapter<BrowseInfoData, BrowseInfoViewHolder>(browseDiffCallback){

    companion object{
        /**
         * The callback holds no state, so a single instance serves every adapter.
         */
        private val browseDiffCallback = BrowseInfoDiffCallback()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrowseInfoViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.template_item_base_information_browse , parent, false)
        return BrowseInfoViewHolder(view)
    }

    override fun onBindViewHolder(holder: BrowseInfoViewHolder, position: Int) {
        // getItem reads from the list most recently passed to submitList.
        val item = getItem(position)
        holder.onBind(item)
    }
}
