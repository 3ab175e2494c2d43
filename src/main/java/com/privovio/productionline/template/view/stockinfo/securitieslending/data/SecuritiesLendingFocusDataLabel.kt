/*
 * Defines the label singletons that tell the chart how to title, unit and place each focus value.
 * Each Default object supplies its own title and unit string ids. All of them return the same
 * title, value and unit child view ids, so only viewGroupId tells one label's views apart. A null
 * title or unit id marks a label that has no title or no unit text.
 */
package com.privovio.productionline.template.view.stockinfo.securitieslending.data

import android.view.View
import com.privovio.productionline.template.R
import com.privovio.productionline.template.view.customview.chart.data.FocusDataInfoLabel

sealed class SecuritiesLendingFocusDataLabel : FocusDataInfoLabel {
    sealed class Default : SecuritiesLendingFocusDataLabel() {
        /**
         * Backing field for viewGroupId. Each object subclass holds its own copy, so every label
         * gets a separate id, and that one id is seen by every tab that lists the label.
         */
        var viewGroup: Int? = null

        // Generated once on first access, then reused
        override val viewGroupId: Int
            get() = viewGroup ?: View.generateViewId().also { viewGroup = it }
        override val titleViewId: Int
            get() = R.id.template_title_textView
        override val valueViewId: Int
            get() = R.id.template_value_textView
        override val unitViewId: Int
            get() = R.id.template_unit_textView

        //Default Labels
        object Date : Default() {
            /**
             * Date carries neither a title nor a unit, so only its formatted value has text to
             * show.
             */
            override val titleTextId: Int?
                get() = null
            override val unitTextId: Int?
                get() = null
        }

        object MarginDifference : Default() {
            override val titleTextId: Int?
                get() = R.string.template_lending_margin
            override val unitTextId: Int?
                get() = R.string.template_stock_unit
        }

        object MarginRemainder : Default() {
            override val titleTextId: Int?
                get() = R.string.template_lending_margin_remainder
            override val unitTextId: Int?
                get() = R.string.template_stock_unit
        }

        object SecuritiesDifference : Default() {
            override val titleTextId: Int?
                get() = R.string.template_borrow_securities
            override val unitTextId: Int?
                get() = R.string.template_stock_unit
        }

        object SecuritiesRemainder : Default() {
            override val titleTextId: Int?
                get() = R.string.template_borrow_securities_remainder
            override val unitTextId: Int?
                get() = R.string.template_stock_unit
        }

        object MarginSecuritiesRatio : Default() {
            override val titleTextId: Int?
                get() = R.string.template_securities_margin_ratio
            /**
             * The ratio, like ClosePrice below, has a title but no unit string.
             */
            override val unitTextId: Int?
                get() = null
        }

        object SecuritiesSellingCreditBalance : Default() {
            override val titleTextId: Int?
                get() = R.string.template_securities_selling_credit_balance
            override val unitTextId: Int?
                get() = R.string.template_stock_unit
        }

        object ClosePrice : Default() {
            override val titleTextId: Int?
                get() = R.string.template_stock_price
            override val unitTextId: Int?
                get() = null
        }
    }
}
