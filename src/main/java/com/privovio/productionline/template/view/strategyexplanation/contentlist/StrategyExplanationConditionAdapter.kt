/*
 * Feeds a list of condition strings into a RecyclerView, one condition row per string, and hands
 * every row the same strategy type so the whole list is tinted for either the long or the short
 * side.
 */
package com.privovio.productionline.template.view.strategyexplanation.contentlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privovio.productionline.template.R
import com.privovio.productionline.template.view.strategyexplanation.data.StrategyType

/**
 * 教學策略解說畫面 Recycler view 的 adapter
 *
 * @property type 多空的理由 當使用者選擇空方的時候, UI會有不一樣的呈現
 * @property list 策略的條件描述
 */
internal class StrategyExplanationConditionAdapter(private val type: StrategyType,
                                                   private val list: List<String>): RecyclerView.Adapter<StrategyExplanationConditionViewHolder>(){

    /**
     * Every new holder gets the adapter-wide type; the row is inflated with attachToRoot false
     * because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StrategyExplanationConditionViewHolder {
        return StrategyExplanationConditionViewHolder(
            type = type,
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.template_item_condition_description_view_holder, parent, false)
        )
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: StrategyExplanationConditionViewHolder, position: Int) {
        // RecyclerView only asks for positions from 0 up to getItemCount minus one, so the index
        // stays inside the list.
        holder.bind(list[position])
    }
}
