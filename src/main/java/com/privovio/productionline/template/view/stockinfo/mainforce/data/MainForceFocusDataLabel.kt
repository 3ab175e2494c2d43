package com.privovio.productionline.template.view.stockinfo.mainforce.data

import android.view.View
import com.privovio.productionline.template.R
import com.privovio.productionline.template.view.customview.chart.data.FocusDataInfoLabel

/**
 * Describes how each focus entry is laid out: the view ids that hold title, value and unit, and
 * the string resources that fill the title and unit. Each object under Default is a singleton with
 * its own viewGroup field. Its group id is generated once and then reused by every caller of that
 * label. Date has neither title nor unit string. The two focus labels and ClosePrice have a title
 * but no unit.
 */
sealed class MainForceFocusDataLabel : FocusDataInfoLabel {
    sealed class Default : MainForceFocusDataLabel() {
        /**
         * View.generateViewId yields ids that do not clash with resource ids. Because each object
         * caches its own value, the six labels end up with six distinct group ids.
         */
        override val viewGroupId: Int
            get() {
                // 第一次取用時才產生 view id，之後沿用同一個
                return viewGroup ?: View.generateViewId().also {
                    viewGroup = it
                }
            }

        /**
         * The title, value and unit ids are the same for every label. Only viewGroupId tells one
         * entry's views from another's.
         */
        override val titleViewId: Int
            get() = R.id.template_title_textView

        override val valueViewId: Int
            get() = R.id.template_value_textView

        override val unitViewId: Int
            get() = R.id.template_unit_textView

        /**
         * A null value means no id has been generated yet. It is public and mutable, so any value
         * written here is returned by viewGroupId instead of a generated one.
         */
        var viewGroup: Int? = null

        /**
         * 日期
         */
        object Date : Default() {
            /**
             * A null title leaves only the formatted date to show for this entry.
             */
            override val titleTextId: Int?
                get() = null

            override val unitTextId: Int?
                get() = null
        }

        /**
         * 一日交易量
         */
        object MainTrade : Default() {
            override val titleTextId: Int?
                get() = R.string.template_one_day_trade

            override val unitTextId: Int?
                get() = R.string.template_stock_unit
        }

        /**
         * 買賣家數差
         */
        object NumberOfBuyersAndSellers : Default() {
            override val titleTextId: Int?
                get() = R.string.template_number_of_buyers_and_sellers

            override val unitTextId: Int?
                get() = R.string.template_number_of_buyers_and_sellers_unit
        }

        /**
         * 主力持股（5日）
         */
        object FiveDayFocus : Default() {
            /**
             * No unit string is given, since the value text already ends in "%".
             */
            override val titleTextId: Int?
                get() = R.string.template_five_day_focus

            override val unitTextId: Int?
                get() = null
        }

        /**
         * 主力持股（20日）
         */
        object TwentyDayFocus : Default() {
            override val titleTextId: Int?
                get() = R.string.template_twenty_day_focus

            override val unitTextId: Int?
                get() = null
        }

        /**
         * 收盤價
         */
        object ClosePrice : Default() {
            override val titleTextId: Int?
                get() = R.string.template_stock_price

            override val unitTextId: Int?
                get() = null
        }
    }
}
