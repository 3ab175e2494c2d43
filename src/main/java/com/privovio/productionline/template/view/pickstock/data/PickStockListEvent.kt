/*
 * Represents the stock list's states: a count of shown stocks, loading, or one of two empty
 * states. The empty and loading states build their prompt from a string resource wrapped in a
 * SpannableString, so callers need a Context.
 */
package com.privovio.productionline.template.view.pickstock.data

import android.content.Context
import android.text.SpannableString
import com.privovio.productionline.template.R

/***
 * ##狀態列表
 */
sealed class PickStockListEvent {
    sealed class NoStock : PickStockListEvent() {
        abstract fun getPromptText(context: Context): SpannableString

        object FilterNoStock : NoStock() {
            override fun getPromptText(context: Context): SpannableString {
                val text = context.getString(R.string.template_pick_stock_filter_no_stock)
                return SpannableString(text)
            }
        }

        object StrategyNoStock : NoStock() {
            override fun getPromptText(context: Context): SpannableString {
                val text = context.getString(R.string.template_pick_stock_strategy_no_stock)
                return SpannableString(text)
            }
        }
    }

    /**
     * Normal carries no prompt text; only the NoStock subtypes and Loading provide getPromptText.
     */
    data class Normal(val count: Int) : PickStockListEvent()
    object Loading : PickStockListEvent() {
        fun getPromptText(context: Context): SpannableString {
            val text = context.getString(R.string.template_pick_stock_strategy_loading)
            return SpannableString(text)
        }
    }

}
