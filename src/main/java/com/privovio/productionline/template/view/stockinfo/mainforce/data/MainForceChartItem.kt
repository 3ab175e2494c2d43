/*
 * Groups the y-axis series for each of the three main-force chip charts. Every variant puts one
 * indicator series on the left axis and the closing price on the right axis, and lists the
 * captions to show. Each MainForceYAxisData value serves both as an axis and as a caption, so one
 * object feeds both the axis getters and chartCaptionList. As data classes, two items are equal
 * when their series are equal.
 */
package com.privovio.productionline.template.view.stockinfo.mainforce.data

import com.privovio.productionline.template.view.customview.chart.data.ChartCaption
import com.privovio.productionline.template.view.customview.chart.data.CommonChartItem
import com.privovio.productionline.template.view.customview.chart.data.CommonChartYAxis

/**
 * 主力籌碼圖表內要顯示的資訊
 */
sealed class MainForceChartItem : CommonChartItem {
    /**
     * 一日交易量
     */
    data class MainTrade(
        val mainTrade: MainForceYAxisData.MainTrade,
        val closePrice: MainForceYAxisData.ClosePrice
    ) : MainForceChartItem() {
        /**
         * The left axis carries the day's trade series, so the left scale follows trade amounts
         * rather than price.
         */
        override val axisLeft: CommonChartYAxis get() {
            return mainTrade
        }

        override val axisRight: CommonChartYAxis get() {
            return closePrice
        }

        /**
         * The caption list has the same two series as the axes, left first.
         */
        override val chartCaptionList: List<ChartCaption> get() {
            return listOf(mainTrade, closePrice)
        }
    }

    /**
     * 買賣家數差
     */
    data class NumberOfBuyersAndSellers(
        val numberOfBuyersAndSellers: MainForceYAxisData.NumberOfBuyersAndSellers,
        val closePrice: MainForceYAxisData.ClosePrice
    ) : MainForceChartItem() {
        /**
         * The buyer and seller count difference is the left-axis series, and closePrice again
         * takes the right.
         */
        override val axisLeft: CommonChartYAxis get() {
            return numberOfBuyersAndSellers
        }

        override val axisRight: CommonChartYAxis get() {
            return closePrice
        }

        override val chartCaptionList: List<ChartCaption> get() {
            return listOf(numberOfBuyersAndSellers, closePrice)
        }
    }

    /**
     * 籌碼焦點
     */
    data class ChipFocus(
        val fiveDayFocus: MainForceYAxisData.FiveDayFocus,
        val twentyDayFocus: MainForceYAxisData.TwentyDayFocus,
        val closePrice: MainForceYAxisData.ClosePrice
    ) : MainForceChartItem() {
        /**
         * Only the five-day series drives the left axis. twentyDayFocus is returned by neither
         * axis getter.
         */
        override val axisLeft: CommonChartYAxis get() {
            return fiveDayFocus
        }

        override val axisRight: CommonChartYAxis get() {
            return closePrice
        }

        override val chartCaptionList: List<ChartCaption> get() {
            // Three captions against two axes: the twenty-day series reaches the chart only
            // through this list.
            return listOf(fiveDayFocus, twentyDayFocus, closePrice)
        }
    }
}
