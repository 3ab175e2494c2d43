/*
 * Fills one strategy entry row. It sets the description and name, loads the entry's string-array
 * resource of conditions, and hands those strings and the strategy type to a nested condition
 * adapter on the row's inner RecyclerView.
 */
package com.privovio.productionline.template.view.strategyexplanation.contentlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.productionline.template.databinding.TemplateItemStrategyExplanationViewHolderBinding
import com.privovio.productionline.template.view.strategyexplanation.data.StrategyContentData
import com.privovio.productionline.template.view.strategyexplanation.data.StrategyType

/**
 * 教學策略解說畫面 Recycler view 的 view holder
 *
 * @property strategyType 多空的理由 當使用者選擇空方的時候, UI會有不一樣的呈現
 * @constructor
 *
 * @param itemView item view
 */
internal class StrategyExplanationContentViewHolder(
    private val strategyType: StrategyType,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: StrategyContentData) {
        val binding = TemplateItemStrategyExplanationViewHolderBinding.bind(itemView)

        with(binding) {
            templateOpportunityDescriptionTextView.setText(item.description)
            templateStrategyNameTextView.setText(item.name)
            // conditionArray is used as an array resource ID; getStringArray throws
            // Resources.NotFoundException if no such array exists, and toList turns the array into
            // the List the condition adapter expects.
            val stringArray = itemView.context.resources.getStringArray(item.conditionArray)
                .toList()

            with(templateConditionRecyclerView) {
                // A new adapter is set on every bind, which replaces whatever conditions a
                // recycled row showed before.
                adapter = StrategyExplanationConditionAdapter(
                    type = strategyType,
                    list = stringArray
                )
            }
        }
    }
}
