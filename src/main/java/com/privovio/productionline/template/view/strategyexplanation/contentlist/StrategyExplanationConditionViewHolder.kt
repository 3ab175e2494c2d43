/*
 * Renders one condition row. It binds the row's views, picks the price-up or price-down color from
 * the strategy type, tints the prompt view's background with that color and sets the condition
 * text.
 */
package com.privovio.productionline.template.view.strategyexplanation.contentlist

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.productionline.template.databinding.TemplateItemConditionDescriptionViewHolderBinding
import com.privovio.productionline.template.extension.PRICE_DOWN_COLOR_ID
import com.privovio.productionline.template.extension.PRICE_UP_COLOR_ID
import com.privovio.productionline.template.view.strategyexplanation.data.StrategyType

/**
 * 教學策略解說畫面 Recycler view 的 view holder
 *
 * @property type 多空的理由 當使用者選擇空方的時候, UI會有不一樣的呈現
 * @constructor
 *
 * @param itemView item view
 */
internal class StrategyExplanationConditionViewHolder(private val type: StrategyType,
                                                      itemView: View
) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: String) {
        // The binding is rebuilt from the existing itemView on every bind call rather than kept in
        // the holder.
        val binding = TemplateItemConditionDescriptionViewHolderBinding.bind(itemView)

        // Long maps to the price-up color and Short to the price-down color; as an expression with
        // no else branch, this when must cover every StrategyType value, so a new value needs a
        // branch here.
        val colorId = when (type) {
            StrategyType.Long -> PRICE_UP_COLOR_ID
            StrategyType.Short -> PRICE_DOWN_COLOR_ID
        }

        val color = ContextCompat.getColor(itemView.context, colorId)

        with(binding) {
            // The tint is applied on every bind, so a recycled row always shows the color of the
            // current type.
            templatePromptView.background.setTint(color)
            templateConditionTextView.text = item
        }
    }
}
