/*
 * Builds the dealer sub-chart of a K-line view from a list of KLineSubInfoEntity rows, one row per
 * x position. The dealer inventory is drawn as a line on the left axis, and the dealer over-trade
 * is drawn as sign-coloured bars on the right axis. Caption settings and per-index values are
 * linked through the tag constants in the companion object, so a caption slot with a given tag
 * shows the value carrying that tag. Axis label colours follow the same positive-or-negative
 * colour rule as the bars.
 */
package com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting

import android.content.Context
import com.privovio.productionline.template.R
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.extension.setting
import com.privovio.productionline.template.extension.toBarDataSet
import com.privovio.productionline.template.extension.toFloatOrZero
import com.privovio.productionline.template.extension.toLineDataSet
import com.privovio.productionline.template.model.room.klinesubinfo.KLineSubInfoEntity
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoCaptionSetting
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoValue
import com.privovio.productionline.template.view.customview.ColorYAxisRenderer
import com.privovio.productionline.template.view.customview.chart.valueformatter.KLineSubInfoLargeValueFormatter
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * A row's position in dataResource is both its chart x value and the index that getValue receives
 * for it.
 */
data class Dealer(override val dataResource: List<KLineSubInfoEntity>) : KLineSubInfoChartSetting {

    override fun getCombinedData(context: Context, highLightLabel: String): CombinedData {

        // Each entity becomes one point at x equal to its list index, so the third row sits at x =
        // 2; the line is not highlightable, and its label is the fixed DEALER_OVER_TRADE_LABEL
        // rather than highLightLabel.
        val lineData = LineData(dataResource.mapIndexed { index, kLineSubInfoEntity ->
            Entry(
                index.toFloat(),
                kLineSubInfoEntity.dealerInventory.toFloatOrZero()
            )
        }.toLineDataSet(label = DEALER_OVER_TRADE_LABEL).setting(
            isHighlight = false,
            color = context.getColorCompat(R.color.template_color_00b0e9),
            axisDependency = YAxis.AxisDependency.LEFT
        ))

        // Bars take highLightLabel as their label, and each bar's colour is picked from its own y
        // value, so a bar at -350 and one at 120 get the negative and positive colours.
        val barData =
            BarData(dataResource.mapIndexed { index, kLineSubInfoEntity ->
                BarEntry(
                    index.toFloat(),
                    kLineSubInfoEntity.dealerOverTrade.toFloatOrZero()
                )
            }.toBarDataSet(label = highLightLabel).setting(
                colorsFactory = { data ->
                    data.map { entry ->
                        context.getColorCompat(
                            entry.y.getColorIdByPositiveOrNegative()
                        )
                    }
                }, axisDependency = YAxis.AxisDependency.RIGHT
            ))

        // Bars and line share x positions but are bound to different axes, so each series scales
        // on its own axis.
        return CombinedData().apply {
            setData(barData)
            setData(lineData)
        }
    }

    /**
     * Five captions in display order: a text header, the amount and ratio value slots, a second
     * text header, then the over-trade value slot; the tagged slots are filled by the values with
     * matching tags from getValue.
     */
    override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
        return listOf(
            KLineSubInfoCaptionSetting("庫存"),

            KLineSubInfoCaptionSetting(tag = DEALER_HOLDER_AMOUNT_VALUE_TAG),
            KLineSubInfoCaptionSetting(tag = DEALER_HOLDER_RATIO_VALUE_TAG),

            KLineSubInfoCaptionSetting("買賣超(張)"),

            KLineSubInfoCaptionSetting(tag = DEALER_OVER_TRADE_VALUE_TAG),
        )
    }

    override fun getValue(index: Int): List<KLineSubInfoValue> {
        // An index outside dataResource, or a null field, yields the placeholder "-".
        val dealerInventory = dataResource.getOrNull(index)?.dealerInventory?.toString() ?: "-"
        // The ratio is wrapped as "(ratio%)", so 12.5 shows as "(12.5%)"; an out-of-range index
        // gives "(-%)" because the placeholder is wrapped too.
        val dealerHolderRatio =
            "(" + (dataResource.getOrNull(index)?.dealerHolderRatio ?: "-")?.toString() + "%)"
        val dealerOverTrade = dataResource.getOrNull(index)?.dealerOverTrade?.toString() ?: "-"

        return listOf(
            KLineSubInfoValue(
                tag = DEALER_HOLDER_AMOUNT_VALUE_TAG,
                value = dealerInventory
            ), // 自營商庫存
            KLineSubInfoValue(
                tag = DEALER_HOLDER_RATIO_VALUE_TAG,
                value = dealerHolderRatio
            ), // 自營商持股比例
            KLineSubInfoValue(
                tag = DEALER_OVER_TRADE_VALUE_TAG,
                value = dealerOverTrade
            ) // 自營商買賣超
        )
    }

    override fun getAxisLabelRenderer(
        context: Context,
        viewPortHandler: ViewPortHandler?,
        yAxis: YAxis,
        trans: Transformer?
    ): YAxisRenderer {
        return object : ColorYAxisRenderer(viewPortHandler, yAxis, trans) {
            /**
             * Colours each axis label by the sign of the value it marks, using the same rule as
             * the bar colours.
             */
            override fun getLabelColor(value: Float, text: String): Int {
                return context.getColorCompat(value.getColorIdByPositiveOrNegative())
            }
        }
    }

    override fun getValueFormatter(): ValueFormatter {

        return KLineSubInfoLargeValueFormatter()
    }

    override fun getAxisLabelCount(): Int {
        // Only two labels are requested for the axis.
        return 2
    }

    companion object {

        /**
         * Used as the line series label; the other three constants tie caption slots to the values
         * returned by getValue.
         */
        const val DEALER_OVER_TRADE_LABEL = "dealer_over_trade_label"
        const val DEALER_HOLDER_AMOUNT_VALUE_TAG: String = "dealer_holder_amount_value_tag"
        const val DEALER_HOLDER_RATIO_VALUE_TAG: String = "dealer_holder_ratio_value_tag"
        const val DEALER_OVER_TRADE_VALUE_TAG: String = "dealer_over_trade_value_tag"

    }
}
