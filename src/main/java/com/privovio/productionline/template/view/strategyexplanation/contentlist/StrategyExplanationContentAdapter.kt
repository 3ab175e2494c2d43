/*
 * Lists strategy content entries in a RecyclerView. Each row is a content holder that fills its
 * own nested condition list. The adapter passes its single strategy type to every holder, so all
 * nested rows on the screen share one color.
 */
package com.privovio.productionline.template.view.strategyexplanation.contentlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privovio.productionline.template.R
import com.privovio.productionline.template.view.strategyexplanation.data.StrategyContentData
import com.privovio.productionline.template.view.strategyexplanation.data.StrategyType

/**
 * 教學策略解說畫面 Recycler view 的 adapter
 *
 * @property type 多空的理由 當使用者選擇空方的時候, UI會有不一樣的呈現
 * @property contentList 策略的內容描述
 */
internal class StrategyExplanationContentAdapter(private val type: StrategyType,
                                                 private val contentList: List<StrategyContentData>
) : RecyclerView.Adapter<StrategyExplanationContentViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StrategyExplanationContentViewHolder {
        // Inflated without attaching to the parent, because RecyclerView adds the row view itself.
        return StrategyExplanationContentViewHolder(
            strategyType = type,
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.template_item_strategy_explanation_view_holder, parent, false)
        )
    }

    override fun getItemCount(): Int = contentList.size

    override fun onBindViewHolder(holder: StrategyExplanationContentViewHolder, position: Int) {
        // Binding an entry also builds a new nested condition adapter for that entry.
        holder.bind(contentList[position])
    }
}
