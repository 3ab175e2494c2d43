/*
 * Builds the trader-difference sub-chart for the K-line view from a list of KLineSubInfoEntity
 * rows. Each row's traderDifference becomes one bar at x equal to its list index, and each bar is
 * colored by its sign. The same list index also selects the row whose value getValue shows under
 * the single tagged caption. The y-axis labels are colored by value in the same way as the bars.
 */
package com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting

import android.content.Context
import com.privovio.productionline.template.R
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.extension.setting
import com.privovio.productionline.template.extension.toBarDataSet
import com.privovio.productionline.template.extension.toFloatOrZero
import com.privovio.productionline.template.extension.toNumberFormat
import com.privovio.productionline.template.view.customview.ColorYAxisRenderer
import com.privovio.productionline.template.model.room.klinesubinfo.KLineSubInfoEntity
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoCaptionSetting
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoValue
import com.privovio.productionline.template.view.customview.chart.valueformatter.KLineSubInfoLargeValueFormatter
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 家數差
 */
data class TraderDifferent(
    override val dataResource: List<KLineSubInfoEntity>
) : KLineSubInfoChartSetting {

    override fun getCombinedData(context: Context, highLightLabel: String): CombinedData {
        // Uses the list position as the x value, so index 0 is the leftmost bar and
        // getValue(index) reads the same row. A null or unparsable difference is plotted as 0
        // through toFloatOrZero. The colors are built per entry from each bar's y value, so a
        // positive bar and a negative bar can get different colors.
        val barEntries = dataResource.mapIndexed { index, dataSource ->
            BarEntry(index.toFloat(), dataSource.traderDifference.toFloatOrZero())
        }.toBarDataSet(highLightLabel).setting(
            colorsFactory = { entries ->
                entries.map { context.getColorCompat(it.y.getColorIdByPositiveOrNegative()) }
            },
            axisDependency = YAxis.AxisDependency.RIGHT
        )
        // The line slot is filled with an empty LineData, so this chart draws bars only.
        return CombinedData().apply {
            setData(BarData(barEntries))
            setData(LineData())
        }
    }

    /**
     * The single caption has empty text and carries only the white color and the tag. getValue
     * fills in the text by matching that tag.
     */
    override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
        return listOf(
            KLineSubInfoCaptionSetting(
                "",
                R.color.template_color_ffffff,
                TRADER_DIFFERENT_VALUE_TAG
            )
        )
    }

    /**
     * getOrNull keeps an out-of-range index from throwing. It passes null to toNumberFormat
     * instead, and the result is appended after the fixed label.
     */
    override fun getValue(index: Int): List<KLineSubInfoValue> {
        return listOf(
            KLineSubInfoValue(
                tag = TRADER_DIFFERENT_VALUE_TAG,
                value = "家數差：" + dataResource.getOrNull(index)?.traderDifference.toNumberFormat()
            )
        )
    }

    override fun getAxisLabelRenderer(
        context: Context,
        viewPortHandler: ViewPortHandler?,
        yAxis: YAxis,
        trans: Transformer?
    ): YAxisRenderer {
        // Axis labels use the same sign-based color rule as the bars, so the label color agrees
        // with the bar color for the same value.
        return object : ColorYAxisRenderer(viewPortHandler, yAxis, trans) {

            override fun getLabelColor(value: Float, text: String): Int {
                return context.getColorCompat(value.getColorIdByPositiveOrNegative())
            }

        }
    }

    /**
     * A new formatter instance is returned on every call.
     */
    override fun getValueFormatter(): ValueFormatter {
        return KLineSubInfoLargeValueFormatter()
    }

    /**
     * Requests two labels on the y axis.
     */
    override fun getAxisLabelCount(): Int {
        return 2
    }

    companion object {
        /**
         * Links the caption from getCaptionSetting to the value from getValue, so both must use
         * this same constant.
         */
        const val TRADER_DIFFERENT_VALUE_TAG = "trader_different_value_tag"
    }
}
