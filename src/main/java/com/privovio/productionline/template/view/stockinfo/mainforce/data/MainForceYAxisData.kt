/*
 * Describes each series the main-force chart can plot as a CommonChartYAxis: how its entries
 * become an MPAndroidChart data set, and how its tick labels, caption and name are styled.
 * MainTrade and NumberOfBuyersAndSellers turn BarEntry lists into bar sets. The two concentration
 * series and ClosePrice turn Entry lists into line sets. Every series formats ticks with
 * CommonLargeValueFormatter, seeded from the minimum of the axis it is given. Only ClosePrice sits
 * on the right axis; the other four share the left one.
 */
package com.privovio.productionline.template.view.stockinfo.mainforce.data

import com.privovio.productionline.template.R
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.extension.toBarDataSet
import com.privovio.productionline.template.extension.toLineDataSet
import com.privovio.productionline.template.view.customview.chart.data.CommonChartYAxis
import com.privovio.productionline.template.view.customview.chart.valueformatter.CommonLargeValueFormatter
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Groups the per-series descriptions. Each nested class wraps ready-made chart entries and answers
 * the CommonChartYAxis queries for one series.
 */
sealed class MainForceYAxisData : CommonChartYAxis {

    /**
     * 主力買賣超
     */
    data class MainTrade(val entries: List<BarEntry>): CommonChartYAxis {

        /**
         * Converts the held bar entries with the toBarDataSet extension, tagged with the label the
         * caller passes.
         */
        override fun getDataSet(label: String): BarDataSet {
            return entries.toBarDataSet(label)
        }

        /**
         * Tick colour is chosen from the value's sign through getColorIdByPositiveOrNegative, so a
         * tick at -500 and one at +500 can differ in colour.
         */
        override fun getAxisLabelColorId(value: Float): Int {
            return value.getColorIdByPositiveOrNegative()
        }

        override val axisDependency: YAxis.AxisDependency get() {
            return YAxis.AxisDependency.LEFT
        }

        /**
         * The axis minimum is read as a Float when the formatter is built. A formatter created
         * before the axis range is final keeps the old minimum.
         */
        override fun getValueFormatter(yAxis: YAxis, unit: String): ValueFormatter {
            return CommonLargeValueFormatter(yAxis.axisMinimum, unit)
        }

        override val captionDrawAbleId: Int get() {
            return R.drawable.template_shape_stock_chart_caption
        }

        /**
         * No tint: the bar caption shape keeps its own colours, while the three line series tint a
         * shared tip shape.
         */
        override val captionDrawAbleTintId: Int? get() {
            return null
        }

        override val nameTextId: Int get() {
            return R.string.template_one_day_trade
        }

        override val nameTextColorId: Int get() {
            return R.color.template_color_ababab
        }

        override val unitId: Int get() {
            return R.string.template_stock_unit
        }
    }

    /**
     * 買賣家數
     */
    data class NumberOfBuyersAndSellers(val entries: List<BarEntry>): CommonChartYAxis {

        /**
         * Same bar conversion, colouring, caption, formatter and unit as MainTrade; only the name
         * text differs.
         */
        override fun getDataSet(label: String): BarDataSet {
            return entries.toBarDataSet(label)
        }

        override fun getAxisLabelColorId(value: Float): Int {
            return value.getColorIdByPositiveOrNegative()
        }

        override val axisDependency: YAxis.AxisDependency get() {
            return YAxis.AxisDependency.LEFT
        }

        override fun getValueFormatter(yAxis: YAxis, unit: String): ValueFormatter {
            return CommonLargeValueFormatter(yAxis.axisMinimum, unit)
        }

        override val captionDrawAbleId: Int get() {
            return R.drawable.template_shape_stock_chart_caption
        }

        override val captionDrawAbleTintId: Int? get() {
            return null
        }

        override val nameTextId: Int get() {
            return R.string.template_number_of_buyers_and_sellers
        }

        override val nameTextColorId: Int get() {
            return R.color.template_color_ababab
        }

        override val unitId: Int get() {
            return R.string.template_stock_unit
        }
    }

    /**
     * 五日籌碼集中
     */
    data class FiveDayFocus(val entries: List<Entry>): CommonChartYAxis {

        /**
         * Line series held as plain Entry values and converted with the toLineDataSet extension.
         */
        override fun getDataSet(label: String): LineDataSet {
            return entries.toLineDataSet(label)
        }

        /**
         * Unlike TwentyDayFocus and ClosePrice, tick colours here still follow the value's sign.
         */
        override fun getAxisLabelColorId(value: Float): Int {
            return value.getColorIdByPositiveOrNegative()
        }

        override val axisDependency: YAxis.AxisDependency get() {
            return YAxis.AxisDependency.LEFT
        }

        override fun getValueFormatter(yAxis: YAxis, unit: String): ValueFormatter {
            return CommonLargeValueFormatter(yAxis.axisMinimum, unit)
        }

        /**
         * Five-day, twenty-day and close-price captions share this drawable and are told apart by
         * their tint ids.
         */
        override val captionDrawAbleId: Int get() {
            return R.drawable.template_shape_normal_chart_tip
        }

        override val captionDrawAbleTintId: Int? get() {
            return R.color.template_color_ffb13c
        }

        override val nameTextId: Int get() {
            return R.string.template_five_day_focus
        }

        override val nameTextColorId: Int get() {
            return R.color.template_color_ababab
        }

        /**
         * Percent unit, unlike the stock unit used by both bar series.
         */
        override val unitId: Int get() {
            return R.string.template_percent
        }
    }

    /**
     * 二十日籌碼集中
     */
    data class TwentyDayFocus(val entries: List<Entry>): CommonChartYAxis {

        override fun getDataSet(label: String): LineDataSet {
            return entries.toLineDataSet(label)
        }

        /**
         * Returns one fixed colour for every tick whatever its sign. The same colour id is used
         * for the name text.
         */
        override fun getAxisLabelColorId(value: Float): Int {
            return R.color.template_color_ababab
        }

        override val axisDependency: YAxis.AxisDependency get() {
            return YAxis.AxisDependency.LEFT
        }

        /**
         * The minimum comes from whichever axis the caller passes, so it must be the left axis
         * this series depends on.
         */
        override fun getValueFormatter(yAxis: YAxis, unit: String): ValueFormatter {
            return CommonLargeValueFormatter(yAxis.axisMinimum, unit)
        }

        override val captionDrawAbleId: Int get() {
            return R.drawable.template_shape_normal_chart_tip
        }

        override val captionDrawAbleTintId: Int? get() {
            return R.color.template_color_2d9cdp
        }

        override val nameTextId: Int get() {
            return R.string.template_twenty_day_focus
        }

        override val nameTextColorId: Int get() {
            return R.color.template_color_ababab
        }

        override val unitId: Int get() {
            return R.string.template_percent
        }
    }

    /**
     * 收盤價
     */
    data class ClosePrice(val entries: List<Entry>): CommonChartYAxis {

        /**
         * Close price is drawn as a line, like the concentration series, but on its own scale.
         */
        override fun getDataSet(label: String): LineDataSet {
            return entries.toLineDataSet(label)
        }

        /**
         * Price ticks are never coloured by sign; a constant colour is returned, as in
         * TwentyDayFocus.
         */
        override fun getAxisLabelColorId(value: Float): Int {
            return R.color.template_color_ababab
        }

        /**
         * The only series on the right axis. Price therefore has a scale separate from the trade,
         * count and concentration values that share the left axis.
         */
        override val axisDependency: YAxis.AxisDependency get() {
            return YAxis.AxisDependency.RIGHT
        }

        /**
         * When given the right axis, the formatter starts from the price range's minimum rather
         * than the left axis's minimum.
         */
        override fun getValueFormatter(yAxis: YAxis, unit: String): ValueFormatter {
            return CommonLargeValueFormatter(yAxis.axisMinimum, unit)
        }

        override val captionDrawAbleId: Int get() {
            return R.drawable.template_shape_normal_chart_tip
        }

        override val captionDrawAbleTintId: Int? get() {
            return R.color.template_color_ffffff
        }

        override val nameTextId: Int get() {
            return R.string.template_stock_price
        }

        override val nameTextColorId: Int get() {
            return R.color.template_color_ababab
        }

        override val unitId: Int get() {
            // Uses its own unit string, unlike the stock or percent units of the other four
            // series.
            return R.string.template_remainder_unit
        }
    }
}
