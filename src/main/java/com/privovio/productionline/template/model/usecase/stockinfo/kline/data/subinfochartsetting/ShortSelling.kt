/*
 * Builds a sub-chart from KLineSubInfoEntity rows that draws ticketIncreaseOrDecrease as bars and
 * ticketRemainder as a line, along with caption slots and the value text for a chosen index. Both
 * series use each row's list index as x, so getValue(i) reports the row plotted at x = i. The bars
 * depend on the right axis and the line on the left, so the two series are scaled separately. Bar
 * colors and y-axis label colors both come from getColorIdByPositiveOrNegative applied to a float
 * value, so bars and labels follow one coloring rule.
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
 * The chart and value methods read dataResource on each call; nothing is cached.
 */
data class ShortSelling(override val dataResource: List<KLineSubInfoEntity>) : KLineSubInfoChartSetting {

    /**
     * TICKET_REMAINDER_LABEL names the line data set, and the two tags tie the caption slots in
     * getCaptionSetting to the values returned by getValue.
     */
    companion object {
        const val TICKET_REMAINDER_LABEL = "ticket_remainder_label"
        const val TICKET_REMAINDER_TAG = "ticket_remainder_tag"
        const val TICKET_INCREASE_OR_DECREASE_TAG = "ticket_increase_or_decrease_tag"
    }

    /**
     *  取得個別要顯示的資料繪製設定，影響對應 KLineSubInfoCaptionSetting
     *  @param context: Context
     *  @param highLightLabel highLightLabel 設定的 label
     *  @return MPAndroidChart 的繪圖工具類別
     */
    override fun getCombinedData(context: Context, highLightLabel: String): CombinedData {
        // Each change value passes through toFloatOrZero before it becomes a bar, while getValue
        // prints the raw field.
        val ticketIncreaseOrDecrease = dataResource.mapIndexed { index, kLineSubInfoEntity ->
            BarEntry(index.toFloat(), kLineSubInfoEntity.ticketIncreaseOrDecrease.toFloatOrZero())
        }
        // The line entries share the bars' x positions, so bar i and point i describe the same
        // row.
        val ticketReminder = dataResource.mapIndexed { index, kLineSubInfoEntity ->
            Entry(index.toFloat(), kLineSubInfoEntity.ticketRemainder.toFloatOrZero())
        }

        // Only the bar set takes the caller's highLightLabel and keeps the default highlight
        // setting.
        val increaseOrDecreaseDataSets = ticketIncreaseOrDecrease
            .toBarDataSet(highLightLabel)
            .setting(
                colorsFactory = { barData: List<Entry> ->
                    barData.map {
                        // The color is picked per entry from its own y value, so neighboring bars
                        // can differ in color.
                        context.getColorCompat(it.y.getColorIdByPositiveOrNegative())
                    }
                },
                axisDependency = YAxis.AxisDependency.RIGHT
            )
        // The line uses a fixed label, one color resource and isHighlight = false.
        val reminderDataset = ticketReminder.toLineDataSet(TICKET_REMAINDER_LABEL)
            .setting(
                isHighlight = false,
                color = context.getColorCompat(R.color.template_color_00b0e9),
                axisDependency = YAxis.AxisDependency.LEFT
            )

        val barData = BarData(increaseOrDecreaseDataSets)
        val lineData = LineData(reminderDataset)

        // The bar data and the line data go into one CombinedData, so the caller's combined chart
        // draws both series together.
        return CombinedData().apply {
            setData(barData)
            setData(lineData)
        }
    }

    /**
     *  取得相關設定標註說明
     *  @return Chart 相關文字標註顯示於上方
     */
    override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
        // Label/value pairs in the same layout as RSI, but no colorRes is passed, so each caption
        // uses whatever default KLineSubInfoCaptionSetting supplies; the remainder pair comes
        // first here, although the bars are built first in getCombinedData.
        return listOf(
            KLineSubInfoCaptionSetting(
                caption = "餘額(張):",
            ),
            KLineSubInfoCaptionSetting(
                tag = TICKET_REMAINDER_TAG
            ),
            KLineSubInfoCaptionSetting(
                caption = "融資變動(張):"
            ),
            KLineSubInfoCaptionSetting(
                tag = TICKET_INCREASE_OR_DECREASE_TAG,
            )
        )
    }

    /**
     *  取得 index 對應資料的 KLineSubInfoValue list
     *  index 會有以下幾種狀況：
     *  - index >= dataResource.size || index < 0：回傳的 KLineSubInfoValue 值為 "-"
     *  - 0 <= index < dataResource.size：回傳的 KLineSubInfoValue 為對應資料
     *  @param index K 線區選取到的 index
     */
    override fun getValue(index: Int): List<KLineSubInfoValue> {
        // Besides an out-of-range index, a present row with a null field also yields "-"; for
        // example, with an empty dataResource getValue(0) returns both values as "-".
        val nullSafetyDate = dataResource.getOrNull(index)
        return listOf(
            KLineSubInfoValue(
                tag = TICKET_REMAINDER_TAG,
                value = nullSafetyDate?.ticketRemainder?.toString() ?: "-"
            ),
            KLineSubInfoValue(
                tag = TICKET_INCREASE_OR_DECREASE_TAG,
                value = nullSafetyDate?.ticketIncreaseOrDecrease?.toString() ?: "-"
            )
        )
    }

    override fun getAxisLabelRenderer(
        context: Context,
        viewPortHandler: ViewPortHandler?,
        yAxis: YAxis,
        trans: Transformer?
    ): YAxisRenderer {
        // Unlike the RSI renderer, each label is colored from its own numeric value, using the
        // same rule as the bars.
        return object : ColorYAxisRenderer(viewPortHandler, yAxis, trans) {
            override fun getLabelColor(value: Float, text: String): Int {
                return context.getColorCompat(value.getColorIdByPositiveOrNegative())
            }
        }
    }

    /**
     * Requests two labels on the y axis.
     */
    override fun getAxisLabelCount(): Int {
        return 2
    }

    /**
     * Returns a new formatter instance on each call.
     */
    override fun getValueFormatter(): ValueFormatter {
        return KLineSubInfoLargeValueFormatter()
    }
}
