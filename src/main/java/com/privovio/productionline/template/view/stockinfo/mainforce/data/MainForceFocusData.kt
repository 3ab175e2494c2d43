/*
 * Turns one day's raw values into the text and text-color resource shown in the focus info panel.
 * Each subclass passes a fixed label object from MainForceFocusDataLabel.Default to FocusData, so
 * value and label always travel together. valueText and valueTextColorId are computed on every
 * read from the stored value. Signed values get a plus prefix and a color picked by sign. Focus
 * percentages and the price get two-place formatting and fixed colors.
 */
package com.privovio.productionline.template.view.stockinfo.mainforce.data

import com.privovio.productionline.template.R
import com.privovio.productionline.template.extension.DateFormatStyle
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.extension.toDateFormat
import com.privovio.productionline.template.extension.toNumberFormat
import com.privovio.productionline.template.extension.toStringFormat
import com.privovio.productionline.template.view.customview.chart.data.FocusData
import com.privovio.productionline.template.view.customview.chart.data.FocusDataInfoLabel

sealed class MainForceFocusData(label: FocusDataInfoLabel) : FocusData(label) {
    /**
     * 日期
     * MainForceFocusDataLabel.Default.Date
     */
    class Date(val date: Long) :
        MainForceFocusData(MainForceFocusDataLabel.Default.Date) {
        override val valueText: String
            get() {
                // The Long is read as its decimal digits in year-month-day order. It is parsed
                // with YEAR_MONTH_DAY_FORMATTER, then re-printed with slashes between the parts.
                val yyyyMMDdText = date.toString()
                val yyyyMMDdTextDate =
                    yyyyMMDdText.toDateFormat(DateFormatStyle.YEAR_MONTH_DAY_FORMATTER)
                return yyyyMMDdTextDate.toStringFormat(DateFormatStyle.YEAR_SLASH_MONTH_SLASH_DAY_FORMATTER)
            }

        /**
         * The date keeps a fixed white color, since it has no sign to signal.
         */
        override val valueTextColorId: Int
            get() = R.color.template_color_ffffff
    }

    /**
     * 一日交易量
     * MainForceFocusDataLabel.Default.MainTrade
     */
    class MainTrade(private val mainTrade: Long) :
        MainForceFocusData(MainForceFocusDataLabel.Default.MainTrade) {
        /**
         * count = 0 is passed here, where the focus and price entries pass 2. positivePrefix puts
         * a plus in front of positive volumes.
         */
        override val valueText: String
            get() = mainTrade.toNumberFormat(count = 0, positivePrefix = "+")
        /**
         * The color resource depends on whether the volume is positive or negative, so rises and
         * falls read differently.
         */
        override val valueTextColorId: Int
            get() = mainTrade.getColorIdByPositiveOrNegative()
    }

    /**
     * 買賣家數差
     * MainForceFocusDataLabel.Default.NumberOfBuyersAndSellers
     */
    class NumberOfBuyersAndSellers(private val numberOfBuyersAndSellers: Int) :
        MainForceFocusData(MainForceFocusDataLabel.Default.NumberOfBuyersAndSellers) {
        /**
         * No count is given, so the extension's default applies. The plus prefix and sign-based
         * color match MainTrade.
         */
        override val valueText: String
            get() = numberOfBuyersAndSellers.toNumberFormat(positivePrefix = "+")
        override val valueTextColorId: Int
            get() = numberOfBuyersAndSellers.getColorIdByPositiveOrNegative()
    }

    /**
     * 5日主力集中度
     * MainForceFocusDataLabel.Default.FiveDayFocus
     */
    class FiveDayFocus(private val fiveDayFocus: Double) :
        MainForceFocusData(MainForceFocusDataLabel.Default.FiveDayFocus) {
        /**
         * The value is formatted as it is and "%" is appended, with no multiplication. A stored
         * 12.5 therefore reads as a 12.5 percent figure, not 1250 percent.
         */
        override val valueText: String
            get() = fiveDayFocus.toNumberFormat(count = 2) + "%"
        /**
         * A fixed color, so this series is told apart by hue and not by sign.
         */
        override val valueTextColorId: Int
            get() = R.color.template_color_ffb13c
    }

    /**
     * 20日主力集中度
     * MainForceFocusDataLabel.Default.TwentyDayFocus
     */
    class TwentyDayFocus(private val twentyDayFocus: Double) :
        MainForceFocusData(MainForceFocusDataLabel.Default.TwentyDayFocus) {
        override val valueText: String
            get() = twentyDayFocus.toNumberFormat(count = 2) + "%"
        /**
         * A fixed color, different from the five-day series.
         */
        override val valueTextColorId: Int
            get() = R.color.template_color_2d9cdp
    }

    /**
     * 收盤價
     * MainForceFocusDataLabel.Default.ClosePrice
     */
    class ClosePrice(private val closePrice: Double) :
        MainForceFocusData(MainForceFocusDataLabel.Default.ClosePrice) {
        /**
         * No unit is appended here. The ClosePrice label's unitTextId is null as well.
         */
        override val valueText: String
            get() = closePrice.toNumberFormat(count = 2)
        override val valueTextColorId: Int
            get() = R.color.template_color_ffffff
    }
}
