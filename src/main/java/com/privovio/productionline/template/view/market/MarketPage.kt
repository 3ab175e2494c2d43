/*
 * Lists the pages of the market screen, each pairing a tab-title string resource with a factory
 * for its Fragment. MarketActivity reads all() for tab titles and tab tags. MarketPagerAdapter
 * calls createFragment by position. So all() decides both tab order and which page appears at each
 * position.
 */
package com.privovio.productionline.template.view.market

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.privovio.productionline.template.R
import com.privovio.productionline.template.view.market.discuss.MarketDiscussFragment
import com.privovio.productionline.template.view.market.fundflow.FundFlowFragment
import com.privovio.productionline.template.view.market.kline.KLineFragment
import com.privovio.productionline.template.view.market.trend.TrendFragment

/**
 * 大盤群組內的頁面
 */
sealed class MarketPage(@StringRes val tabNameCode: Int) {

    /**
     * 產生對應頁面 Fragment
     */
    abstract fun createFragment(): Fragment

    /**
     * 趨勢
     */
    object Trend : MarketPage(R.string.template_market_main_trend_tab_name) {

        override fun createFragment(): Fragment {
            return TrendFragment.newInstance()
        }
    }

    /**
     * K 線
     */
    object KLine : MarketPage(R.string.template_market_main_k_line_tab_name) {

        override fun createFragment(): Fragment {
            return KLineFragment.newInstance()
        }
    }

    /**
     * 論壇
     */
    object Forum : MarketPage(R.string.template_market_main_forum_tab_name) {

        override fun createFragment(): Fragment {
            return MarketDiscussFragment.newInstance()
        }
    }

    /**
     * 資金流向
     */
    object FundFlow : MarketPage(R.string.template_market_main_fund_flow_tab_name) {

        override fun createFragment(): Fragment {
            return FundFlowFragment.newInstance()
        }
    }

    companion object {

        /**
         * This list, not the declaration order, sets tab positions: Trend 0, KLine 1, FundFlow 2,
         * Forum 3. listOf builds a new list on each call.
         */
        fun all(): List<MarketPage> {
            return listOf(Trend, KLine, FundFlow, Forum)
        }
    }
}
