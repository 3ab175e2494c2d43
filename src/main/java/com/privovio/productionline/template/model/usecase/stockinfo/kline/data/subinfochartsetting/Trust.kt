/*
 * Builds the investment-trust sub-chart for the K-line view from a list of KLineSubInfoEntity
 * rows. Each row gives a line point from trustInventory and a bar from trustOverTrade, and both
 * use the row's list index as x, so the two series line up. The line is drawn against the left
 * axis and the bars against the right axis, so the two series keep separate scales.
 * getCaptionSetting lays out a five-slot caption row. getValue supplies the three tagged slots for
 * a chosen index, matched to the captions by the companion constants.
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
import com.privovio.productionline.template.view.customview.ColorYAxisRenderer
import com.privovio.productionline.template.model.room.klinesubinfo.KLineSubInfoEntity
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoCaptionSetting
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoValue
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
 * 投信
 */
data class Trust(
    override val dataResource: List<KLineSubInfoEntity>
) : KLineSubInfoChartSetting {

    /**
     * Only the bar set receives highLightLabel. The line set has highlighting turned off, so a
     * selection marks the bars only.
     */
    override fun getCombinedData(context: Context, highLightLabel: String): CombinedData {
        // A null inventory is plotted as 0, so a gap in the data shows as a drop to zero rather
        // than a break in the line.
        val lineDataValues = dataResource.mapIndexed { index, dataSource ->
            Entry(index.toFloat(), dataSource.trustInventory.toFloatOrZero())
        }
        // Each bar's color comes from its own y value, so buy and sell bars can differ. The bars
        // go on the right axis, apart from the line's left axis.
        val barDataValues = dataResource.mapIndexed { index, dataSource ->
            BarEntry(index.toFloat(), dataSource.trustOverTrade.toFloatOrZero())
        }.toBarDataSet(highLightLabel).setting(
            colorsFactory = { entries ->
                entries.map { context.getColorCompat(it.y.getColorIdByPositiveOrNegative()) }
            },
            axisDependency = YAxis.AxisDependency.RIGHT
        )
        // The line gets a fixed color, and its label is the TRUST_OVER_TRADE_LABEL constant, used
        // as given.
        val lineDataSet = lineDataValues.toLineDataSet(TRUST_OVER_TRADE_LABEL)
            .setting(
                isHighlight = false,
                color = context.getColorCompat(R.color.template_color_00b0e9),
                axisDependency = YAxis.AxisDependency.LEFT,
            )
        // Both data kinds are set, so the chart draws the bars and the line together.
        return CombinedData().apply {
            setData(BarData(barDataValues))
            setData(LineData(lineDataSet))
        }
    }

    /**
     * The captions are read in order. Plain text slots ("庫存", "買賣超(張)") have no tag, and the
     * tagged slots are filled by getValue. Reordering the list therefore changes where each value
     * shows.
     */
    override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
        return listOf(
            KLineSubInfoCaptionSetting(
                caption = "庫存"
            ),
            KLineSubInfoCaptionSetting(
                tag = TRUST_HOLDER_AMOUNT_VALUE_TAG
            ),
            KLineSubInfoCaptionSetting(
                tag = TRUST_HOLDER_RATIO_VALUE_TAG
            ),
            KLineSubInfoCaptionSetting(
                caption = "買賣超(張)"
            ),
            KLineSubInfoCaptionSetting(
                tag = TRUST_OVER_TRADE_VALUE_TAG
            ),
        )
    }

    /**
     * Each value is matched to its slot by tag, not by position in this list. For an out-of-range
     * index or a null field, the amount and over-trade slots show "-", and the ratio slot shows
     * "(-%)". A ratio of 12.5 shows as "(12.5%)".
     */
    override fun getValue(index: Int): List<KLineSubInfoValue> {
        return listOf(
            KLineSubInfoValue(
                tag = TRUST_HOLDER_AMOUNT_VALUE_TAG,
                value = dataResource.getOrNull(index)?.trustInventory?.toString() ?: "-"
            ),
            KLineSubInfoValue(
                tag = TRUST_HOLDER_RATIO_VALUE_TAG,
                value = "(" + (dataResource.getOrNull(index)?.trustHolderRatio ?: "-") + "%)"
            ),
            KLineSubInfoValue(
                tag = TRUST_OVER_TRADE_VALUE_TAG,
                value = dataResource.getOrNull(index)?.trustOverTrade?.toString() ?: "-"
            ),
        )
    }

    override fun getAxisLabelRenderer(
        context: Context,
        viewPortHandler: ViewPortHandler?,
        yAxis: YAxis,
        trans: Transformer?
    ): YAxisRenderer {
        // Colors each axis label from its value with the same sign-based rule as the bars.
        return object : ColorYAxisRenderer(viewPortHandler, yAxis, trans) {

            override fun getLabelColor(value: Float, text: String): Int {
                return context.getColorCompat(value.getColorIdByPositiveOrNegative())
            }

        }
    }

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
         * These tags must match those in getCaptionSetting, or the value will not find its slot.
         */
        const val TRUST_HOLDER_AMOUNT_VALUE_TAG = "trust_holder_amount_value_tag"
        const val TRUST_HOLDER_RATIO_VALUE_TAG = "trust_holder_ratio_value_tag"
        const val TRUST_OVER_TRADE_LABEL = "trust_over_trade_label"
        const val TRUST_OVER_TRADE_VALUE_TAG = "trust_over_trade_value_tag"
    }
}
