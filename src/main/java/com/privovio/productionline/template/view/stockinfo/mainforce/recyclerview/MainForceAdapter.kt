/*
 * Shows MainForceItemData items in a RecyclerView, one template_item_main_force row each, filled
 * by MainForceViewHolder. Items arrive through ListAdapter's submitList, which diffs them with
 * MainForceDiffCallBack.
 */
package com.privovio.productionline.template.view.stockinfo.mainforce.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.privovio.productionline.template.R
import com.privovio.productionline.template.view.stockinfo.mainforce.data.MainForceItemData

class MainForceAdapter : ListAdapter<MainForceItemData, MainForceViewHolder>(MainForceDiffCallBack()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainForceViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself, and the parent still
        // supplies the layout params.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.template_item_main_force, parent, false)
        return MainForceViewHolder(itemView = itemView)
    }

    override fun onBindViewHolder(holder: MainForceViewHolder, position: Int) {
        val data = getItem(position)
        holder.bind(data = data)
    }
}
