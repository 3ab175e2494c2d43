/*
 * Models four kinds of securities-lending chart as variants of a sealed class, so a consumer can
 * treat them all through the CommonChartItem contract or match on each one. Each variant is built
 * from SecuritiesLendingYAxisData values and returns those same objects from axisLeft, axisRight
 * and chartCaptionList, so one value serves as both an axis and a caption. The getters hold no
 * state of their own and only return constructor properties.
 */
package com.privovio.productionline.template.view.stockinfo.securitieslending.data

import com.privovio.productionline.template.view.customview.chart.data.ChartCaption
import com.privovio.productionline.template.view.customview.chart.data.CommonChartItem
import com.privovio.productionline.template.view.customview.chart.data.CommonChartYAxis

/**
 * 融資融券Chart Item
 */
sealed class SecuritiesLendingChartItem : CommonChartItem {

    /**
     * 融資</br>
     * @property marginDifference Y軸左-融資差
     * @property marginRemainder Y軸右-融資餘額
     * @property closePrice 收盤價
     */
    data class MarginLending(
        val marginDifference: SecuritiesLendingYAxisData.MarginDifference,
        val marginRemainder: SecuritiesLendingYAxisData.MarginRemainder,
        val closePrice: SecuritiesLendingYAxisData.ClosePrice
    ) : SecuritiesLendingChartItem() {
        /**
         * Each Y-axis value must also be a CommonChartYAxis, since the getter returns it
         * unchanged.
         */
        override val axisLeft: CommonChartYAxis
            get() = marginDifference

        override val axisRight: CommonChartYAxis
            get() = marginRemainder

        /**
         * Captions go left axis, right axis, then close price, so the close price gets a caption
         * even though neither axis getter returns it. A new list is built on every read.
         */
        override val chartCaptionList: List<ChartCaption>
            get() = listOf(
                marginDifference,
                marginRemainder,
                closePrice
            )
    }

    /**
     * 借券</br>
     * @property securitiesDifference Y軸左-借券差
     * @property securitiesRemainder Y軸右-借券餘額
     * @property closePrice 收盤價
     */
    data class SecuritiesBorrow(
        val securitiesDifference: SecuritiesLendingYAxisData.SecuritiesDifference,
        val securitiesRemainder: SecuritiesLendingYAxisData.SecuritiesRemainder,
        val closePrice: SecuritiesLendingYAxisData.ClosePrice
    ) : SecuritiesLendingChartItem() {
        /**
         * This variant has the same layout as MarginLending, with securitiesDifference on the
         * left.
         */
        override val axisLeft: CommonChartYAxis
            get() = securitiesDifference

        override val axisRight: CommonChartYAxis
            get() = securitiesRemainder

        /**
         * There are three captions with closePrice last, as in MarginLending.
         */
        override val chartCaptionList: List<ChartCaption>
            get() = listOf(
                securitiesDifference,
                securitiesRemainder,
                closePrice
            )
    }

    /**
     * 資券比</br>
     * @property marginSecuritiesRatio Y軸左-資券比
     * @property closePrice Y軸右-收盤價
     */
    data class MarginSecuritiesRatio(
        val marginSecuritiesRatio: SecuritiesLendingYAxisData.MarginSecuritiesRatio,
        val closePrice: SecuritiesLendingYAxisData.ClosePrice
    ) : SecuritiesLendingChartItem() {
        override val axisLeft: CommonChartYAxis
            get() = marginSecuritiesRatio

        /**
         * Unlike the first two variants, the close price is the right axis, so it appears both as
         * an axis and as a caption.
         */
        override val axisRight: CommonChartYAxis
            get() = closePrice

        /**
         * The two entries follow the axis order, left then right.
         */
        override val chartCaptionList: List<ChartCaption>
            get() = listOf(
                marginSecuritiesRatio,
                closePrice
            )
    }

    /**
     * 賣出借券餘額</br>
     * @property securitiesSellingCreditBalance Y軸左-賣出借券餘額
     * @property closePrice Y軸右-收盤價
     */
    data class SecuritiesSellingCreditBalance(
        val securitiesSellingCreditBalance: SecuritiesLendingYAxisData.SecuritiesSellingCreditBalanceEntries,
        val closePrice: SecuritiesLendingYAxisData.ClosePrice
    ) : SecuritiesLendingChartItem() {
        override val axisLeft: CommonChartYAxis
            get() = securitiesSellingCreditBalance

        /**
         * The close price again serves as both the right axis and a caption.
         */
        override val axisRight: CommonChartYAxis
            get() = closePrice

        /**
         * The order matches the axes, with the balance entries first and the close price second.
         */
        override val chartCaptionList: List<ChartCaption>
            get() = listOf(
                securitiesSellingCreditBalance,
                closePrice
            )
    }
}
