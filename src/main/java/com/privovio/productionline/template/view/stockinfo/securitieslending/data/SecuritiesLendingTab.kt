/*
 * Enumerates the four chart tabs of this screen, each naming its title string and the ordered
 * focus labels its highlight shows. Every tab starts its label list with Date and ends with
 * ClosePrice, with the tab's own measures in between. The labels are the shared singletons from
 * SecuritiesLendingFocusDataLabel, so tabs that list the same label also share its generated view
 * group id. fromTag turns a stored constant name back into a tab.
 */
package com.privovio.productionline.template.view.stockinfo.securitieslending.data

import com.privovio.productionline.template.R
import com.privovio.productionline.template.view.customview.chart.data.CommonChartTab
import com.privovio.productionline.template.view.customview.chart.data.FocusDataInfoLabel

enum class SecuritiesLendingTab(val titleId: Int) : CommonChartTab {
    MARGIN_LENDING(R.string.template_lending_margin) {
        // These private per-constant fields only gather the singletons, and the list getter builds
        // a new List in this display order on each read.
        private val date = SecuritiesLendingFocusDataLabel.Default.Date
        private val marginDifference = SecuritiesLendingFocusDataLabel.Default.MarginDifference
        private val marginRemainder = SecuritiesLendingFocusDataLabel.Default.MarginRemainder
        private val closePrice = SecuritiesLendingFocusDataLabel.Default.ClosePrice
        override val allFocusDataInfoLabel: List<FocusDataInfoLabel>
            get() = listOf(date, marginDifference, marginRemainder, closePrice)
    },
    SECURITIES_BORROW(R.string.template_borrow_securities) {
        private val date = SecuritiesLendingFocusDataLabel.Default.Date
        private val securitiesDifference = SecuritiesLendingFocusDataLabel.Default.SecuritiesDifference
        private val securitiesRemainder = SecuritiesLendingFocusDataLabel.Default.SecuritiesRemainder
        private val closePrice = SecuritiesLendingFocusDataLabel.Default.ClosePrice
        override val allFocusDataInfoLabel: List<FocusDataInfoLabel>
            get() = listOf(date, securitiesDifference, securitiesRemainder, closePrice)
    },
    MARGIN_SECURITIES_RATIO(R.string.template_securities_margin_ratio) {
        private val date = SecuritiesLendingFocusDataLabel.Default.Date
        private val marginSecuritiesRatio = SecuritiesLendingFocusDataLabel.Default.MarginSecuritiesRatio
        private val closePrice = SecuritiesLendingFocusDataLabel.Default.ClosePrice
        override val allFocusDataInfoLabel: List<FocusDataInfoLabel>
            get() = listOf(date, marginSecuritiesRatio, closePrice)
    },
    SECURITIES_SELLING_CREDIT_BALANCE(R.string.template_securities_selling_credit_balance) {
        private val date = SecuritiesLendingFocusDataLabel.Default.Date
        private val securitiesSellingCreditBalance =
            SecuritiesLendingFocusDataLabel.Default.SecuritiesSellingCreditBalance
        private val closePrice = SecuritiesLendingFocusDataLabel.Default.ClosePrice
        override val allFocusDataInfoLabel: List<FocusDataInfoLabel>
            get() = listOf(date, securitiesSellingCreditBalance, closePrice)
    };

    /**
     * The same five title ids apply to every tab, because they are declared outside the constant
     * bodies and no tab overrides them.
     */
    override val allTitleId: List<Int>
        get() = listOf(
            R.string.template_date,
            R.string.template_lending_margin_with_unit,
            R.string.template_trade_with_unit,
            R.string.template_borrow_securities_with_unit,
            R.string.template_securities_selling_credit_balance_unit
        )

    companion object {
        // Matches the exact, case-sensitive constant name and falls back to MARGIN_LENDING instead
        // of throwing as valueOf would, so fromTag("SECURITIES_BORROW") gives SECURITIES_BORROW
        // while an unknown or lower-case tag gives MARGIN_LENDING.
        fun fromTag(name: String) = when (name) {
            MARGIN_LENDING.name -> MARGIN_LENDING
            SECURITIES_BORROW.name -> SECURITIES_BORROW
            MARGIN_SECURITIES_RATIO.name -> MARGIN_SECURITIES_RATIO
            SECURITIES_SELLING_CREDIT_BALANCE.name -> SECURITIES_SELLING_CREDIT_BALANCE
            else -> MARGIN_LENDING
        }
    }
}
