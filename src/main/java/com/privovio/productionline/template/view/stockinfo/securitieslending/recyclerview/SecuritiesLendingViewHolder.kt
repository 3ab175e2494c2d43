/*
 * Fills one reused chart-history row from a SecuritiesLendingItemData. bind reformats the date and
 * writes four numbers through toNumberFormat with a "+" positivePrefix. Only the margin and
 * securities differences get a text color chosen by their sign; the other two numbers keep
 * whatever color the layout gives them.
 */
package com.privovio.productionline.template.view.stockinfo.securitieslending.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.productionline.template.databinding.TemplateItemCommonChartHistoryDataBinding
import com.privovio.productionline.template.extension.DateFormatStyle
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.extension.toDateFormat
import com.privovio.productionline.template.extension.toNumberFormat
import com.privovio.productionline.template.extension.toStringFormat
import com.privovio.productionline.template.view.stockinfo.securitieslending.data.SecuritiesLendingItemData

class SecuritiesLendingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Bound once per holder to its row view, so every later bind call reuses the same view
     * references.
     */
    val binding: TemplateItemCommonChartHistoryDataBinding =
        TemplateItemCommonChartHistoryDataBinding.bind(itemView)

    fun bind(securitiesLendingItemData: SecuritiesLendingItemData) {
        with(binding) {
            val marginDifference: Long = securitiesLendingItemData.marginDifference
            val dayTradingVolume: Long = securitiesLendingItemData.dayTradingVolume
            val securitiesDifference: Long = securitiesLendingItemData.securitiesDifference

            // The date is turned into a string, parsed with the year-month-day style, then
            // rendered again in the month-slash-date style.
            templateDate.text =
                securitiesLendingItemData.date.toString().toDateFormat(DateFormatStyle.YEAR_MONTH_DAY_FORMATTER)
                    .toStringFormat(DateFormatStyle.MONTH_SLASH_DATE_FORMATTER)

            templateMarginLendingTextView.text =
                marginDifference.toNumberFormat(positivePrefix = "+")
            // The color is set on every bind, whatever the sign, because a recycled row would
            // otherwise keep the previous item's color.
            templateMarginLendingTextView.setTextColor(
                itemView.context.getColorCompat(
                    marginDifference.getColorIdByPositiveOrNegative()
                )
            )

            templateDayTradingVolumeTextView.text =
                dayTradingVolume.toNumberFormat(positivePrefix = "+")

            // Gets the same sign-based coloring as the margin column, and is reset on every bind
            // for the same reason.
            templateSecuritiesBorrowTextView.text =
                securitiesDifference.toNumberFormat(positivePrefix = "+")
            templateSecuritiesBorrowTextView.setTextColor(
                itemView.context.getColorCompat(
                    securitiesDifference.getColorIdByPositiveOrNegative()
                )
            )

            templateSecuritiesSellingCreditBalanceTextView.text =
                securitiesLendingItemData.securitiesSellingCreditBalance.toNumberFormat(positivePrefix = "+")
        }
    }
}
