/*
 * Describes the series that one chart can plot: each sealed subclass wraps a list of chart entries
 * and supplies its name and unit string resources, its caption drawable and tint, and its axis
 * label color. Each subclass also turns its entries into a bar or line data set, picks the left or
 * right axis, and builds a value formatter from that axis. The two bar subclasses keep the base
 * caption drawable and the null tint, while every line subclass overrides both. Formatters read
 * the axis minimum when they are built, so they follow whatever range the axis has at that moment.
 */
package com.privovio.productionline.template.view.stockinfo.securitieslending.data

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privovio.productionline.template.R
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.extension.toBarDataSet
import com.privovio.productionline.template.extension.toLineDataSet
import com.privovio.productionline.template.view.customview.chart.data.CommonChartYAxis
import com.privovio.productionline.template.view.customview.chart.valueformatter.CommonLargeValueFormatter
import com.privovio.productionline.template.view.customview.chart.valueformatter.CommonPercentFormatter
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Sealed, so the set of series is closed and a `when` over it can be exhaustive without an else
 * branch; the defaults declared here are what the bar series use.
 */
sealed class SecuritiesLendingYAxisData: CommonChartYAxis {

    /**
     * Kept only by SecuritiesDifference and MarginDifference; every line series replaces it with
     * template_shape_normal_chart_tip.
     */
    @DrawableRes
    override val captionDrawAbleId: Int = R.drawable.template_shape_stock_chart_caption

    /**
     * No subclass overrides this, so every series name is drawn in the same color.
     */
    @ColorRes
    override val nameTextColorId: Int = R.color.template_color_ababab

    /**
     * A null tint is the bar series' value; line subclasses override it with a non-null Int, which
     * Kotlin allows because Int is a subtype of Int?.
     */
    @ColorRes
    override val captionDrawAbleTintId: Int? = null

    /**
     * 融券增減
     */
    data class SecuritiesDifference(
        val entries: List<BarEntry>
    ) : SecuritiesLendingYAxisData() {

        @StringRes
        override val nameTextId: Int = R.string.template_borrow_securities

        @StringRes
        override val unitId: Int = R.string.template_stock_unit

        /**
         * Builds a bar data set, because this series uses BarEntry, unlike the Entry lists of the
         * line series.
         */
        override fun getDataSet(label: String): BarDataSet {
            return entries.toBarDataSet(label = label)
        }

        /**
         * Only the two bar series make the label color depend on the value, so a single bar axis
         * can show differently colored ticks.
         */
        @ColorRes
        override fun getAxisLabelColorId(value: Float): Int {
            return value.getColorIdByPositiveOrNegative()
        }

        /**
         * A getter that returns a constant; bar series sit on the left axis together with the
         * ratio and selling-balance lines.
         */
        override val axisDependency: YAxis.AxisDependency get() {
            return YAxis.AxisDependency.LEFT
        }

        /**
         * The axis minimum is read once, when this is called, so a formatter built before the axis
         * range changes keeps the old minimum.
         */
        override fun getValueFormatter(yAxis: YAxis, unit: String): ValueFormatter =
            CommonLargeValueFormatter(yAxis.axisMinimum, unit)
    }

    /**
     * 融券餘額
     */
    data class SecuritiesRemainder(
        val entries: List<Entry>
    ) : SecuritiesLendingYAxisData() {

        @StringRes
        override val nameTextId: Int = R.string.template_borrow_securities_remainder

        @StringRes
        override val unitId: Int = R.string.template_stock_unit

        /**
         * Overrides the base null so the caption shape of this line series is tinted.
         */
        @ColorRes
        override val captionDrawAbleTintId: Int = R.color.template_color_ffb13c

        @DrawableRes
        override val captionDrawAbleId: Int = R.drawable.template_shape_normal_chart_tip

        /**
         * Converted with the label passed by name; the result is the line counterpart of the bar
         * conversion above.
         */
        override fun getDataSet(label: String): LineDataSet {
            return entries.toLineDataSet(label = label)
        }

        @ColorRes
        override fun getAxisLabelColorId(value: Float): Int {
            // A fixed color, whatever the tick value, so the sign of the value plays no part for
            // line series.
            return R.color.template_color_ababab
        }

        /**
         * Right axis, shared with MarginRemainder and ClosePrice, which keeps these levels apart
         * from the left-axis bar differences.
         */
        override val axisDependency: YAxis.AxisDependency get() {
            return YAxis.AxisDependency.RIGHT
        }

        override fun getValueFormatter(yAxis: YAxis, unit: String): ValueFormatter =
            CommonLargeValueFormatter(yAxis.axisMinimum, unit)
    }

    /**
     * 融資增減
     */
    data class MarginDifference(
        val entries: List<BarEntry>
    ) : SecuritiesLendingYAxisData() {

        /**
         * Identical in behavior to SecuritiesDifference; only the name resource differs.
         */
        @StringRes
        override val nameTextId: Int = R.string.template_lending_margin

        @StringRes
        override val unitId: Int = R.string.template_stock_unit

        override fun getDataSet(label: String): BarDataSet {
            return entries.toBarDataSet(label = label)
        }

        @ColorRes
        override fun getAxisLabelColorId(value: Float): Int {
            // Same sign-based coloring as the other bar series, so both difference series color
            // their labels alike.
            return value.getColorIdByPositiveOrNegative()
        }

        override val axisDependency: YAxis.AxisDependency get() {
            return YAxis.AxisDependency.LEFT
        }

        override fun getValueFormatter(yAxis: YAxis, unit: String): ValueFormatter =
            CommonLargeValueFormatter(yAxis.axisMinimum, unit)
    }

    /**
     * 融資餘額
     */
    data class MarginRemainder(
        val entries: List<Entry>
    ) : SecuritiesLendingYAxisData() {

        /**
         * Apart from its name resource, this matches SecuritiesRemainder field for field.
         */
        @StringRes
        override val nameTextId: Int = R.string.template_lending_margin_remainder

        @StringRes
        override val unitId: Int = R.string.template_stock_unit

        @ColorRes
        override val captionDrawAbleTintId: Int = R.color.template_color_ffb13c

        @DrawableRes
        override val captionDrawAbleId: Int = R.drawable.template_shape_normal_chart_tip

        override fun getDataSet(label: String): LineDataSet {
            return entries.toLineDataSet(label = label)
        }

        @ColorRes
        override fun getAxisLabelColorId(value: Float): Int {
            return R.color.template_color_ababab
        }

        override val axisDependency: YAxis.AxisDependency get() {
            // Right axis, like the other remainder series.
            return YAxis.AxisDependency.RIGHT
        }

        override fun getValueFormatter(yAxis: YAxis, unit: String): ValueFormatter =
            CommonLargeValueFormatter(yAxis.axisMinimum, unit)
    }

    /**
     * 收盤價
     */
    data class ClosePrice(
        val entries: List<Entry>
    ) : SecuritiesLendingYAxisData() {

        @StringRes
        override val nameTextId: Int = R.string.template_stock_price

        /**
         * The only series that uses template_remainder_unit; all other non-percent series use
         * template_stock_unit.
         */
        @StringRes
        override val unitId: Int = R.string.template_remainder_unit

        /**
         * A white tint, unlike the shared template_color_ffb13c tint of the other line series.
         */
        @ColorRes
        override val captionDrawAbleTintId: Int = R.color.template_color_ffffff

        @DrawableRes
        override val captionDrawAbleId: Int = R.drawable.template_shape_normal_chart_tip

        @ColorRes
        override fun getAxisLabelColorId(value: Float): Int {
            return R.color.template_color_ababab
        }

        override fun getDataSet(label: String): LineDataSet {
            // The label is passed by position here; this behaves the same as the named argument
            // used elsewhere.
            return entries.toLineDataSet(label)
        }

        override val axisDependency: YAxis.AxisDependency get() {
            return YAxis.AxisDependency.RIGHT
        }

        override fun getValueFormatter(yAxis: YAxis, unit: String): ValueFormatter =
            CommonLargeValueFormatter(yAxis.axisMinimum, unit)
    }

    /**
     * 資券比
     */
    data class MarginSecuritiesRatio(
        val entries: List<Entry>
    ) : SecuritiesLendingYAxisData() {

        @StringRes
        override val nameTextId: Int = R.string.template_securities_margin_ratio

        /**
         * The unit string is the percent resource, and it is passed to the percent formatter
         * below.
         */
        @StringRes
        override val unitId: Int = R.string.template_percent

        @ColorRes
        override val captionDrawAbleTintId: Int = R.color.template_color_ffb13c

        @DrawableRes
        override val captionDrawAbleId: Int = R.drawable.template_shape_normal_chart_tip

        @ColorRes
        override fun getAxisLabelColorId(value: Float): Int {
            return R.color.template_color_ababab
        }

        override fun getDataSet(label: String): LineDataSet {
            return entries.toLineDataSet(label)
        }

        override val axisDependency: YAxis.AxisDependency get() {
            return YAxis.AxisDependency.LEFT
        }

        /**
         * The only series that formats with CommonPercentFormatter; the others all use
         * CommonLargeValueFormatter.
         */
        override fun getValueFormatter(yAxis: YAxis, unit: String): ValueFormatter {
            return CommonPercentFormatter(yAxis.axisMinimum, unit)
        }
    }

    /**
     * 借券賣出餘額
     */
    data class SecuritiesSellingCreditBalanceEntries(
        val entries: List<Entry>
    ) : SecuritiesLendingYAxisData() {

        @StringRes
        override val nameTextId: Int = R.string.template_securities_selling_credit_balance

        /**
         * Uses the same stock unit as the remainder series, so its values are formatted with the
         * large-value formatter.
         */
        @StringRes
        override val unitId: Int = R.string.template_stock_unit

        @ColorRes
        override val captionDrawAbleTintId: Int = R.color.template_color_ffb13c

        @DrawableRes
        override val captionDrawAbleId: Int = R.drawable.template_shape_normal_chart_tip

        override fun getDataSet(label: String): LineDataSet {
            return entries.toLineDataSet(label = label)
        }

        @ColorRes
        override fun getAxisLabelColorId(value: Float): Int {
            return R.color.template_color_ababab
        }

        override val axisDependency: YAxis.AxisDependency get() {
            // A line series on the left axis, so it shares that scale with the bar differences
            // rather than with the remainder lines on the right.
            return YAxis.AxisDependency.LEFT
        }

        override fun getValueFormatter(yAxis: YAxis, unit: String): ValueFormatter =
            CommonLargeValueFormatter(yAxis.axisMinimum, unit)
    }
}
