/*
 * Wraps one chart point's raw figures as FocusData entries, each tying a value to its
 * SecuritiesLendingFocusDataLabel singleton so that the label supplies title, unit and view ids
 * while the subclass supplies display text and text color. The sealed hierarchy limits the kinds
 * to the eight subclasses here, one per Default label object. Text and color are computed in
 * getters on each read rather than stored, so they always follow the held value. Signed
 * differences take their color from their sign; the remainders, the ratio and the balance share
 * one fixed color, and the date and close price share another.
 */
package com.privovio.productionline.template.view.stockinfo.securitieslending.data

import com.privovio.productionline.template.R
import com.privovio.productionline.template.extension.DateFormatStyle
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.extension.toDateFormat
import com.privovio.productionline.template.extension.toNumberFormat
import com.privovio.productionline.template.extension.toStringFormat
import com.privovio.productionline.template.view.customview.chart.data.FocusData
import com.privovio.productionline.template.view.customview.chart.data.FocusDataInfoLabel

sealed class SecuritiesLendingFocusData(label: FocusDataInfoLabel) : FocusData(label) {
    /**
     * The date is held as a Long whose decimal digits are turned into a string, parsed with the
     * year-month-day pattern and re-rendered with slashes, so those digits must fit the parse
     * pattern.
     */
    class Date(val date: Long) : SecuritiesLendingFocusData(SecuritiesLendingFocusDataLabel.Default.Date) {
        override val valueText: String
            get() = date.toString()
                .toDateFormat(DateFormatStyle.YEAR_MONTH_DAY_FORMATTER)
                .toStringFormat(DateFormatStyle.YEAR_SLASH_MONTH_SLASH_DAY_FORMATTER)
        override val valueTextColorId: Int
            get() = R.color.template_color_ffffff
    }

    class MarginDifference(private val marginDifference: Long) :
        SecuritiesLendingFocusData(SecuritiesLendingFocusDataLabel.Default.MarginDifference) {
        override val valueText: String
            get() = marginDifference.toNumberFormat(count = 0, positivePrefix = "+")
        /**
         * Color follows the sign of the value through getColorIdByPositiveOrNegative, the same
         * rule SecuritiesDifference uses, while MarginRemainder below keeps a fixed color.
         */
        override val valueTextColorId: Int
            get() = marginDifference.getColorIdByPositiveOrNegative()
    }

    class MarginRemainder(private val marginRemainder: Long) :
        SecuritiesLendingFocusData(SecuritiesLendingFocusDataLabel.Default.MarginRemainder) {
        override val valueText: String
            get() = marginRemainder.toNumberFormat(count = 0, positivePrefix = "+")
        override val valueTextColorId: Int
            get() = R.color.template_color_ffb13c
    }

    class ClosePrice(private val closePrice: Double) :
        SecuritiesLendingFocusData(SecuritiesLendingFocusDataLabel.Default.ClosePrice) {
        /**
         * Two decimal places and no positive prefix, unlike the Long-based counts, which format
         * with zero decimals and a plus prefix.
         */
        override val valueText: String
            get() = closePrice.toNumberFormat(count = 2)
        override val valueTextColorId: Int
            get() = R.color.template_color_ffffff
    }

    class SecuritiesDifference(private val securitiesDifference: Long) :
        SecuritiesLendingFocusData(SecuritiesLendingFocusDataLabel.Default.SecuritiesDifference) {
        override val valueText: String
            get() = securitiesDifference.toNumberFormat(count = 0, positivePrefix = "+")
        override val valueTextColorId: Int
            get() = securitiesDifference.getColorIdByPositiveOrNegative()
    }

    class SecuritiesRemainder(private val securitiesRemainder: Long) :
        SecuritiesLendingFocusData(SecuritiesLendingFocusDataLabel.Default.SecuritiesRemainder) {
        override val valueText: String
            get() = securitiesRemainder.toNumberFormat(count = 0, positivePrefix = "+")
        override val valueTextColorId: Int
            get() = R.color.template_color_ffb13c
    }

    class MarginSecuritiesRatio(private val marginSecuritiesRatio: Double) :
        SecuritiesLendingFocusData(SecuritiesLendingFocusDataLabel.Default.MarginSecuritiesRatio) {
        /**
         * Shares the two-decimal format of ClosePrice but takes the fixed color of the remainders
         * and balance.
         */
        override val valueText: String
            get() = marginSecuritiesRatio.toNumberFormat(count = 2)
        override val valueTextColorId: Int
            get() = R.color.template_color_ffb13c
    }

    class SecuritiesSellingCreditBalance(private val securitiesSellingCreditBalance: Long) :
        SecuritiesLendingFocusData(SecuritiesLendingFocusDataLabel.Default.SecuritiesSellingCreditBalance) {
        override val valueText: String
            get() = securitiesSellingCreditBalance.toNumberFormat(count = 0, positivePrefix = "+")
        override val valueTextColorId: Int
            get() = R.color.template_color_ffb13c
    }
}
