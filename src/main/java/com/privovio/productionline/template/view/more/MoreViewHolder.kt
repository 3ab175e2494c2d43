/*
 * Binds one MoreAppData to a grid cell: it shows the name, loads the icon with Glide and forwards
 * taps to the shared listener.
 */
package com.privovio.productionline.template.view.more

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.productionline.template.databinding.TemplateItemMoreBinding
import com.privovio.productionline.template.view.more.data.MoreAppData

class MoreViewHolder(itemView: View, private val onClickListener: MoreOnClickListener) :
    RecyclerView.ViewHolder(itemView) {

    private val binding = TemplateItemMoreBinding.bind(itemView)

    fun bind(data: MoreAppData) {

        // The listener is set again on each bind so that a recycled view reports the data it now
        // shows. adapterPosition is read at click time, not at bind time.
        itemView.setOnClickListener {
            onClickListener.onClick(data, adapterPosition)
        }

        with(binding) {
            templateMoreAppTitleTextView.text = data.appName
            Glide.with(itemView).load(data.appIconRes).into(templateMoreAppImageView)
        }
    }
}
