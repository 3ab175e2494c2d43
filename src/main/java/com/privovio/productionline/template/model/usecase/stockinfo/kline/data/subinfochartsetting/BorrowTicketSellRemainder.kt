/*
 * Builds the bar sub-chart under the K-line chart from one list of entities, with one bar for each
 * entity's borrowTicketSellRemainder. The chart data, the value readout and the caption all read
 * the same dataResource list. The y-axis gets a fixed-color label renderer,
 * KLineSubInfoLargeValueFormatter and two labels.
 */
package com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting

import android.content.Context

import com.privovio.productionline.template.R
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.extension.setting
import com.privovio.productionline.template.extension.toBarDataSet
import com.privovio.productionline.template.extension.toFloatOrZero
import com.privovio.productionline.template.model.room.klinesubinfo.KLineSubInfoEntity
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoCaptionSetting
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoValue
import com.privovio.productionline.template.view.customview.ColorYAxisRenderer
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

data class BorrowTicketSellRemainder(
    override val dataResource: List<KLineSubInfoEntity>
) : KLineSubInfoChartSetting {

    override fun getCombinedData(context: Context, highLightLabel: String): CombinedData {
        // x is the list index, so the bar at x = 3 stands for dataResource[3], the same entity
        // that getValue(3) reads.
        val entries = dataResource.mapIndexed { index, kLineSubInfoEntity ->
            BarEntry(index.toFloat(), kLineSubInfoEntity.borrowTicketSellRemainder.toFloatOrZero())
        }
        val dataSet = entries.toBarDataSet(highLightLabel)
        // 每根柱子都使用同一個顏色
        dataSet.setting(
            colorsFactory = { barData ->
                barData.map { context.getColorCompat(R.color.template_color_00b0e9) }
            },
            axisDependency = YAxis.AxisDependency.LEFT
        )
        // An empty LineData is set next to the bars, so the combined chart has line data that
        // holds no sets.
        return CombinedData().apply {
            setData(BarData(dataSet))
            setData(LineData())
        }
    }

    /**
     * The caption text stays at its empty default; only the color and the tag are set.
     */
    override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
        return listOf(
            KLineSubInfoCaptionSetting(
                colorRes = R.color.template_color_ffffff,
                tag = BORROW_TICKET_SELL_REMAINDER_VALUE_TAG
            )
        )
    }

    /**
     * An index outside the list, such as -1 or dataResource.size, makes getOrNull return null, so
     * the readout shows "-張" instead of throwing.
     */
    override fun getValue(index: Int): List<KLineSubInfoValue> {
        return listOf(
            KLineSubInfoValue(
                tag = BORROW_TICKET_SELL_REMAINDER_VALUE_TAG,
                value = "${dataResource.getOrNull(index)?.borrowTicketSellRemainder ?: "-"}張"
            )
        )
    }

    override fun getAxisLabelRenderer(
        context: Context,
        viewPortHandler: ViewPortHandler?,
        yAxis: YAxis,
        trans: Transformer?
    ): YAxisRenderer {
        // Every axis label gets the same color, whatever its value or text.
        return object : ColorYAxisRenderer(viewPortHandler, yAxis, trans) {
            override fun getLabelColor(value: Float, text: String): Int {
                return context.getColorCompat(R.color.template_color_ffffff)
            }
        }
    }

    override fun getValueFormatter(): ValueFormatter {
        return KLineSubInfoLargeValueFormatter()
    }

    override fun getAxisLabelCount(): Int {
        return 2
    }

    /**
     * This tag ties the single caption from getCaptionSetting to the single value from getValue.
     */
    companion object {
        const val BORROW_TICKET_SELL_REMAINDER_VALUE_TAG =
            "borrow_ticket_sell_remainder_value_tag"
    }
}
