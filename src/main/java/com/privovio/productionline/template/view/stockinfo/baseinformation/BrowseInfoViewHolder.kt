/*
 * Binds one BrowseInfoData to a row view; the binding is looked up once per holder and reused each
 * time onBind runs.
 */
package com.privovio.productionline.template.view.stockinfo.baseinformation

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.privovio.productionline.template.databinding.TemplateItemBaseInformationBrowseBinding

class BrowseInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = TemplateItemBaseInformationBrowseBinding.bind(itemView)

    fun onBind(data:BrowseInfoData){
        // getString throws if title is not a valid string resource id.
        binding.templateBaseInformationBrowseItemInfoTextView.text = itemView.context.getString(data.title)
        binding.templateBaseInformationBrowseItemValueTextView.text = data.value
    }
}
