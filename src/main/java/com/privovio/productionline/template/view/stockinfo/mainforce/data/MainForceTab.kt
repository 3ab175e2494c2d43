/*
 * Defines the three chart tabs of the main-force view, each with a display title and an ordered
 * list of focus labels. Each constant builds its own label list from
 * MainForceFocusDataLabel.Default entries. Every list starts with the date and ends with the close
 * price, with the tab's own series in between. The title resource list is declared once on the
 * enum, so it is the same whatever tab is selected. fromTag turns a stored constant name back into
 * a tab and falls back to MAIN_TRADE.
 */
package com.privovio.productionline.template.view.stockinfo.mainforce.data

import com.privovio.productionline.template.R
import com.privovio.productionline.template.view.customview.chart.data.CommonChartTab
import com.privovio.productionline.template.view.customview.chart.data.FocusDataInfoLabel

enum class MainForceTab(
    val title: String
) : CommonChartTab {
    MAIN_TRADE("主力買賣超") {
        private val date = MainForceFocusDataLabel.Default.Date
        private val mainTrade = MainForceFocusDataLabel.Default.MainTrade
        private val closePrice = MainForceFocusDataLabel.Default.ClosePrice

        // The labels are read once when the constant is created, but the getter wraps them in a
        // new list on every access.
        override val allFocusDataInfoLabel: List<FocusDataInfoLabel> get() {
            return listOf(
                date,
                mainTrade,
                closePrice
            )
        }
    },
    NUMBER_OF_BUYERS_AND_SELLERS("買賣家數差") {
        private val date = MainForceFocusDataLabel.Default.Date
        private val numberOfBuyersAndSellers = MainForceFocusDataLabel.Default.NumberOfBuyersAndSellers
        private val closePrice = MainForceFocusDataLabel.Default.ClosePrice

        override val allFocusDataInfoLabel: List<FocusDataInfoLabel> get() {
            return listOf(
                date,
                numberOfBuyersAndSellers,
                closePrice
            )
        }
    },
    /**
     * This is the only tab with two middle series, so its list has four labels where the others
     * have three.
     */
    CHIP_FOCUS("籌碼集中") {
        private val date = MainForceFocusDataLabel.Default.Date
        private val fiveDayFocus = MainForceFocusDataLabel.Default.FiveDayFocus
        private val twentyDayFocus = MainForceFocusDataLabel.Default.TwentyDayFocus
        private val closePrice = MainForceFocusDataLabel.Default.ClosePrice

        override val allFocusDataInfoLabel: List<FocusDataInfoLabel> get() {
            return listOf(
                date,
                fiveDayFocus,
                twentyDayFocus,
                closePrice
            )
        }
    };

    /**
     * The five ids follow the field order of MainForceItemData (date, trade, buyer-seller
     * difference, five-day, twenty-day). Unlike allFocusDataInfoLabel, every tab returns this same
     * list.
     */
    override val allTitleId: List<Int> get() {
        return listOf(
            R.string.template_date,
            R.string.template_one_day_trade_with_unit,
            R.string.template_number_of_buyers_and_sellers_with_unit,
            R.string.template_five_day_focus_with_unit,
            R.string.template_twenty_day_focus_with_unit
        )
    }

    companion object {
        /**
         * Matches against the constant's name, not its Chinese title. Any unknown or empty string,
         * or a title such as "籌碼集中", yields MAIN_TRADE instead of throwing the way valueOf would.
         */
        fun fromTag(name: String): MainForceTab {
            return when (name) {
                MAIN_TRADE.name -> MAIN_TRADE
                NUMBER_OF_BUYERS_AND_SELLERS.name -> NUMBER_OF_BUYERS_AND_SELLERS
                CHIP_FOCUS.name -> CHIP_FOCUS
                else -> MAIN_TRADE
            }
        }
    }
}
