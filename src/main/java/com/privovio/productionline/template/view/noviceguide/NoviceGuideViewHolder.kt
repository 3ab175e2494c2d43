/*
 * Binds one guide page. It sets the page image and, depending on whether the page is the last one,
 * wires the bottom button and the skip text to the adapter callback.
 */
package com.privovio.productionline.template.view.noviceguide

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateItemNoviceGuidePageBinding

class NoviceGuideViewHolder(
    itemView: View,
    private val noviceGuideAdapterCallback: NoviceGuideAdapterCallback
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Both branches set visibility, button text and click listener explicitly because a recycled
     * holder may carry the other branch's state. For example, a holder reused from the last page
     * gets its skip text shown again.
     */
    fun bind(@DrawableRes drawableId: Int, isFinalPage: Boolean, nextPagePosition: Int) {
        // Binds the existing item view on every call rather than inflating a new layout.
        val binding = TemplateItemNoviceGuidePageBinding.bind(itemView)
        if (isFinalPage) {
            binding.templateIgnoreTextView.isGone = true
            binding.templateGuidedButton.text =
                itemView.context.getString(R.string.template_novice_guide_start_use)
            binding.templateGuidedButton.setOnClickListener {
                noviceGuideAdapterCallback.finishActivity()
            }
        } else {
            binding.templateIgnoreTextView.isVisible = true
            binding.templateIgnoreTextView.setOnClickListener {
                noviceGuideAdapterCallback.finishActivity()
            }
            binding.templateGuidedButton.text =
                itemView.context.getString(R.string.template_novice_guide_next_page)
            binding.templateGuidedButton.setOnClickListener {
                noviceGuideAdapterCallback.nextPageItem(nextPagePosition)
            }
        }
        binding.templateImageView.setImageResource(drawableId)
    }
}
