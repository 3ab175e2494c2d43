/*
 * Fills one main-force row from a MainForceItemData with a reformatted date and four numeric
 * columns, each coloured by its sign. The adapter calls bind with every item it shows, so one
 * holder is rebound many times as rows scroll.
 */
package com.privovio.productionline.template.view.stockinfo.mainforce.recyclerview

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.privovio.productionline.template.databinding.TemplateItemMainForceBinding
import com.privovio.productionline.template.extension.DateFormatStyle
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.extension.toDateFormat
import com.privovio.productionline.template.extension.toNumberFormat
import com.privovio.productionline.template.extension.toStringFormat
import com.privovio.productionline.template.view.stockinfo.mainforce.data.MainForceItemData

class MainForceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The binding is built once per holder and reused on every bind, so views are looked up only
     * when the row is inflated.
     */
    val binding = TemplateItemMainForceBinding.bind(itemView)

    fun bind(data: MainForceItemData) {
        val mainTrade = data.mainTrade
        val numberOfBuyersAndSellers = data.numberOfBuyersAndSellers
        val fiveDayFocus = data.fiveDayFocus
        val twentyDayFocus = data.twentyDayFocus
        binding.run {
            // The date is turned into a string, parsed in the year-month-day style, then written
            // out in the month-slash-date style.
            templateDate.text = data.date.toString()
                .toDateFormat(style = DateFormatStyle.YEAR_MONTH_DAY_FORMATTER)
                .toStringFormat(style = DateFormatStyle.MONTH_SLASH_DATE_FORMATTER)

            // Only this column goes through toNumberFormat, with count 0 and a "+" prefix for
            // positive values. The other three use plain toString.
            templateMarginLendingTextView.text = mainTrade.toNumberFormat(count = 0, positivePrefix = "+")
            // Text and colour are both set on every bind because holders are recycled, and
            // skipping either would leave the previous row's value showing.
            templateMarginLendingTextView.setTextColor(
                itemView.context.getColorCompat(
                    mainTrade.getColorIdByPositiveOrNegative()
                )
            )

            // The view names do not match the fields: this view shows the buyer and seller count,
            // and the next two show the five-day and twenty-day focus.
            templateDayTradingVolumeTextView.text = numberOfBuyersAndSellers.toString()
            templateDayTradingVolumeTextView.setTextColor(
                itemView.context.getColorCompat(
                    numberOfBuyersAndSellers.getColorIdByPositiveOrNegative()
                )
            )

            templateSecuritiesBorrowTextView.text = fiveDayFocus.toString()
            templateSecuritiesBorrowTextView.setTextColor(
                itemView.context.getColorCompat(
                    fiveDayFocus.getColorIdByPositiveOrNegative()
                )
            )

            templateSecuritiesSellingCreditBalanceTextView.text = twentyDayFocus.toString()
            templateSecuritiesSellingCreditBalanceTextView.setTextColor(
                itemView.context.getColorCompat(
                    twentyDayFocus.getColorIdByPositiveOrNegative()
                )
            )
        }
    }
}
