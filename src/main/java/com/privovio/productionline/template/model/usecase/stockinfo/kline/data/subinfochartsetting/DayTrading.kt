/*
 * Builds the day-trading sub-chart: one bar per row for dayTradingVolume on the right axis and a
 * line for dayTradingRatio on the left axis, each point placed at its row's list index.
 * getCaptionSetting lays out caption and value slots whose tags match those getValue fills, so the
 * text for a selected row can be placed in the caption area. Bars and axis labels are colored by
 * the sign of their value through getColorIdByPositiveOrNegative, while the line keeps one fixed
 * color.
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
 * 當沖
 */
data class DayTrading(
    override val dataResource: List<KLineSubInfoEntity>
) : KLineSubInfoChartSetting {

   /**
    * The two tags tie caption slots to getValue output; the label names the ratio line's data set,
    * kept apart from the bar set, which uses highLightLabel.
    */
   companion object{

       const val DAY_TRADING_VOLUME_TAG = "day_trading_volume_tag"
       const val DAY_TRADING_RATIO_TAG = "day_trading_ratio_tag"
       const val DAY_TRADING_RATIO_LABEL = "day_trading_ratio_label"
   }

    /**
     * Bars and line share x = row index, so row 2 yields a bar and a line point both at x 2.
     */
    override fun getCombinedData(context: Context, highLightLabel: String): CombinedData {
        val barEntries = dataResource.mapIndexed { index, subInfo ->
            BarEntry(index.toFloat(), subInfo.dayTradingVolume.toFloatOrZero())
        }
        val lineEntries = dataResource.mapIndexed { index, subInfo ->
            Entry(index.toFloat(), subInfo.dayTradingRatio.toFloatOrZero())
        }
        // Bar colors follow the sign of each entry's value
        val barDataSet = barEntries.toBarDataSet(highLightLabel).setting(
            colorsFactory = { dataSet: List<Entry> ->
                dataSet.map { context.getColorCompat(it.y.getColorIdByPositiveOrNegative()) }
            },
            axisDependency = YAxis.AxisDependency.RIGHT,
        )

        // The line passes isHighlight = false, leaving the bar set with highLightLabel as its
        // label.
        val lineDataSet = lineEntries.toLineDataSet(DAY_TRADING_RATIO_LABEL).setting(
            isHighlight = false,
            axisDependency = YAxis.AxisDependency.LEFT,
            color = context.getColorCompat(R.color.template_color_00b0e9)
        )
        // Both data kinds go into one CombinedData so bars and line are drawn over the same x
        // range.
        return CombinedData().apply {
            setData(BarData(barDataSet))
            setData(LineData(lineDataSet))
        }
    }

    /**
     * No colorRes is passed here, so these slots take whatever default KLineSubInfoCaptionSetting
     * provides. The order is volume caption, volume value, ratio caption, ratio value.
     */
    override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
        return listOf(
            KLineSubInfoCaptionSetting(
                caption = "當沖成交量",
            ),
            KLineSubInfoCaptionSetting(
                tag = DAY_TRADING_VOLUME_TAG
            ),
            KLineSubInfoCaptionSetting(
                caption = "當沖占比:"
            ),
            KLineSubInfoCaptionSetting(
                tag = DAY_TRADING_RATIO_TAG
            )
        )
    }

    /**
     * Volume always carries the (張) suffix, so an index out of range gives "-(張)". Ratio uses
     * toString with no suffix and falls back to a bare "-".
     */
    override fun getValue(index: Int): List<KLineSubInfoValue> {
        return listOf(
            KLineSubInfoValue(DAY_TRADING_VOLUME_TAG, "${dataResource.getOrNull(index)?.dayTradingVolume ?: "-"}(張)"),
            KLineSubInfoValue(DAY_TRADING_RATIO_TAG, dataResource.getOrNull(index)?.dayTradingRatio?.toString() ?: "-")
        )
    }

    /**
     * Each label's color comes from the sign of its numeric value, the same rule the bars use.
     */
    override fun getAxisLabelRenderer(
        context: Context,
        viewPortHandler: ViewPortHandler?,
        yAxis: YAxis,
        trans: Transformer?
    ): YAxisRenderer {
        return object : ColorYAxisRenderer(viewPortHandler, yAxis, trans) {
            override fun getLabelColor(value: Float, text: String): Int {
                return context.getColorCompat(value.getColorIdByPositiveOrNegative())
            }
        }
    }

    /**
     * A new formatter instance is returned on each call; the ChipFocus sub-chart uses the same
     * formatter type.
     */
    override fun getValueFormatter(): ValueFormatter {
        return KLineSubInfoLargeValueFormatter()
    }

    override fun getAxisLabelCount(): Int {
        return 2
    }
}
