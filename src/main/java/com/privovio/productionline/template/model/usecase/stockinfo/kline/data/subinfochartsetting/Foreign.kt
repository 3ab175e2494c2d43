/*
 * Plots foreign holdings for each KLineSubInfoEntity as a combined chart, with both layers indexed
 * by list position. foreignOverTrade becomes bars on the right axis, colored by sign, and
 * foreignHolderAmount becomes a line on the left axis. getCaptionSetting lays out two plain text
 * headings and three tagged slots, and getValue fills those slots for one index using the same tag
 * constants. The y-axis renderer colors each label by the sign of its value, and values are
 * formatted by KLineSubInfoLargeValueFormatter.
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

data class Foreign(override val dataResource: List<KLineSubInfoEntity>) :
    KLineSubInfoChartSetting {

    companion object {
        /**
         * Each value tag appears in both getCaptionSetting and getValue, linking a caption slot to
         * its readout.
         */
        const val FOREIGN_HOLDER_AMOUNT_VALUE_TAG = "foreign_holder_amount_value_tag"
        const val FOREIGN_HOLDER_RATIO_VALUE_TAG = "foreign_holder_ratio_value_tag"
        const val FOREIGN_OVER_TRADE_VALUE_TAG = "foreign_over_trade_value_tag"
        /**
         * This label goes to the holder-amount line set, while the bar set takes highLightLabel
         * instead.
         */
        const val FOREIGN_OVER_TRADE_LABEL = "foreign_over_trade_label"
    }

    override fun getCombinedData(context: Context, highLightLabel: String): CombinedData {
        // For each line point, x is the list index and y is foreignHolderAmount passed through
        // toFloatOrZero.
        val lineEntryList = dataResource.mapIndexed { index, stockInfoKLineSubIndexEntity ->
            Entry(
                index.toFloat(),
                stockInfoKLineSubIndexEntity.foreignHolderAmount.toFloatOrZero()
            )
        }

        // Bars use the same x indices as the line, so bar i and line point i describe one entity.
        val barEntryList = dataResource.mapIndexed { index, stockInfoKLineSubIndexEntity ->
            BarEntry(
                index.toFloat(),
                stockInfoKLineSubIndexEntity.foreignOverTrade.toFloatOrZero()
            )
        }
        // Each bar is colored by the sign of its value
        val barDataSet = barEntryList.toBarDataSet(highLightLabel).apply {
            // colorsFactory gives each bar a color from the sign of its y value, so a bar at y =
            // -300 gets the negative color id. Bars plot against the right axis, which keeps them
            // on a separate scale from the line on the left.
            setting(
                colorsFactory = { barData: List<Entry> ->
                    barData.map { context.getColorCompat(it.y.getColorIdByPositiveOrNegative()) }
                },
                axisDependency = YAxis.AxisDependency.RIGHT
            )
        }

        // The line is set not to highlight, which leaves highlighting to the bar set labeled
        // highLightLabel.
        val lineDataSet = lineEntryList.toLineDataSet(FOREIGN_OVER_TRADE_LABEL).apply {
            setting(
                isHighlight = false,
                color = context.getColorCompat(R.color.template_color_00b0e9),
                axisDependency = YAxis.AxisDependency.LEFT
            )
        }

        val barData = BarData(barDataSet)
        val lineData = LineData(lineDataSet)

        // CombinedData keeps bar data and line data in separate slots, so both setData calls take
        // effect.
        return CombinedData().apply {
            setData(barData)
            setData(lineData)
        }
    }

    override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
        // Captions appear in list order: a plain holdings heading, the amount and ratio slots,
        // then a plain net buy/sell heading and the over-trade slot.
        return listOf(
            KLineSubInfoCaptionSetting("庫存"),
            KLineSubInfoCaptionSetting(tag = FOREIGN_HOLDER_AMOUNT_VALUE_TAG),
            KLineSubInfoCaptionSetting(tag = FOREIGN_HOLDER_RATIO_VALUE_TAG),
            KLineSubInfoCaptionSetting("買賣超(張)"),
            KLineSubInfoCaptionSetting(tag = FOREIGN_OVER_TRADE_VALUE_TAG),
        )
    }

    /**
     * If index is 2 and the list holds two entities, getOrNull returns null and the values read
     * "-", "(-%)" and "-". A valid entity gives its amount, its ratio wrapped as "(ratio%)" and
     * its over-trade figure.
     */
    override fun getValue(index: Int): List<KLineSubInfoValue> {
        return listOf(
            KLineSubInfoValue(
                tag = FOREIGN_HOLDER_AMOUNT_VALUE_TAG,
                value = (dataResource.getOrNull(index)?.foreignHolderAmount?.toString()
                    ?: "-")
            ),
            KLineSubInfoValue(
                tag = FOREIGN_HOLDER_RATIO_VALUE_TAG,
                value = "(${dataResource.getOrNull(index)?.foreignHolderRatio ?: "-"}%)"
            ),
            KLineSubInfoValue(
                tag = FOREIGN_OVER_TRADE_VALUE_TAG,
                value = (dataResource.getOrNull(index)?.foreignOverTrade?.toString()
                    ?: "-")
            )
        )
    }

    override fun getAxisLabelRenderer(
        context: Context,
        viewPortHandler: ViewPortHandler?,
        yAxis: YAxis,
        trans: Transformer?
    ): YAxisRenderer {
        return object :
            ColorYAxisRenderer(viewPortHandler = viewPortHandler, yAxis = yAxis, trans = trans) {
            override fun getLabelColor(
                value: Float,
                text: String
            ): Int {
                // Each label's color comes from the sign of its axis value, the same rule used to
                // color the bars.
                return context.getColorCompat(value.getColorIdByPositiveOrNegative())
            }
        }
    }

    override fun getValueFormatter(): ValueFormatter {
        return KLineSubInfoLargeValueFormatter()
    }

    /**
     * Two labels are requested for this y-axis.
     */
    override fun getAxisLabelCount(): Int {
        return 2
    }

}
