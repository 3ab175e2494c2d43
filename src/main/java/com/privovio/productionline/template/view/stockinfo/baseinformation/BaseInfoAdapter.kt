/*
 * Displays a list of BaseInfoData rows in a RecyclerView. Each row is inflated from one layout and
 * filled by BaseInfoViewHolder. Lists submitted through ListAdapter are diffed with
 * BaseInfoDiffCallback, so only changed rows are redrawn.
 */
package com.privovio.productionline.template.view.stockinfo.baseinformation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.productionline.template.R

class BaseInfoAdapter : ListAdapter<BaseInfoData, BaseInfoViewHolder>(baseInfoDiffCallBack) {

    companion object {
        /**
         * The callback holds no state, so a single instance is shared by every adapter.
         */
        private val baseInfoDiffCallBack = BaseInfoDiffCallback()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseInfoViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.template_item_base_information_base, parent, false)
        return BaseInfoViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseInfoViewHolder, position: Int) {
        val data = getItem(position)
        holder.onBind(data)
    }
}
