/*
 * Holds one inflated row view and fills its two text views from a BaseInfoData, resolving the
 * title id to text through the row's context.
 */
package com.privovio.productionline.template.view.stockinfo.baseinformation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.productionline.template.databinding.TemplateItemBaseInformationBaseBinding

class BaseInfoViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The binding is created once per holder and reused on every rebind, so views are not looked
     * up again.
     */
    private val binding = TemplateItemBaseInformationBaseBinding.bind(itemView)

    fun onBind(data: BaseInfoData) {
        binding.run {
            // Throws Resources.NotFoundException if title is not a valid string resource.
            templateBaseInformationBaseInfoTextView.text = itemView.context.getString(data.title)
            templateBaseInformationBaseValueTextView.text = data.value
        }
    }
}
