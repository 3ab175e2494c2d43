/*
 * Turns each KLineSubInfoEntity's twenty-day deviation ratio into a single white line on the left
 * axis of a combined chart, with x set to the entity's position in the list. getCombinedData feeds
 * the chart, and getCaptionSetting and getValue use the same tag constant, so the caption slot and
 * the readout for a chosen index line up. The axis renderer, the percent formatter and the label
 * count shape the y-axis of the same sub-chart.
 */
package com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting

import android.content.Context
import com.privovio.productionline.template.R
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.extension.setting
import com.privovio.productionline.template.extension.toFloatOrZero
import com.privovio.productionline.template.extension.toLineDataSet
import com.privovio.productionline.template.model.room.klinesubinfo.KLineSubInfoEntity
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoCaptionSetting
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoValue
import com.privovio.productionline.template.view.customview.ColorYAxisRenderer
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

data class DeviationRatioOfTwentyDay(override val dataResource: List<KLineSubInfoEntity>) :
    KLineSubInfoChartSetting {

    companion object {
        const val DEVIATION_RATIO_OF_TWENTY_DAY_VALUE_TAG =
            "deviation_ratio_of_twenty_day_value_tag"
    }

    override fun getCombinedData(context: Context, highLightLabel: String): CombinedData {
        // X is the list index, not a date, so index 0 is the first entity and the same index later
        // picks the value in getValue; the ratio is passed through toFloatOrZero before it is
        // plotted.
        val lineEntryList = dataResource.mapIndexed { index, stockInfoKLineSubIndexEntity ->
            Entry(
                index.toFloat(),
                stockInfoKLineSubIndexEntity.deviationRatioOfTwentyDay.toFloatOrZero()
            )
        }

        // highLightLabel becomes this set's label, and there is no other data set in this chart to
        // carry it.
        val calcSoarRangeLineDataSet =
            lineEntryList.toLineDataSet(highLightLabel).apply {
                setting(
                    color = context.getColorCompat(R.color.template_color_ffffff),
                    axisDependency = YAxis.AxisDependency.LEFT
                )
            }
        val lineData = LineData(calcSoarRangeLineDataSet)

        // An empty bar data set is still attached so the combined chart keeps both layers
        return CombinedData().apply {
            // CombinedData has a separate slot for each data type, so the empty BarData and the
            // line data do not replace each other.
            setData(BarData())
            setData(lineData)
        }
    }

    override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
        return listOf(
            KLineSubInfoCaptionSetting(
                tag = DEVIATION_RATIO_OF_TWENTY_DAY_VALUE_TAG,
                colorRes = R.color.template_color_ffffff
            )
        )
    }

    /**
     * getOrNull keeps an index outside the list from throwing. With three entries, index 5 or a
     * null ratio yields "-%", while a ratio of 1.5 yields "1.5%".
     */
    override fun getValue(index: Int): List<KLineSubInfoValue> {
        return listOf(
            KLineSubInfoValue(
                tag = DEVIATION_RATIO_OF_TWENTY_DAY_VALUE_TAG,
                value = "${dataResource.getOrNull(index)?.deviationRatioOfTwentyDay ?: "-"}%"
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
                // Every label is white whatever its value, unlike axes whose labels are colored by
                // sign.
                return context.getColorCompat(R.color.template_color_ffffff)
            }
        }
    }

    override fun getValueFormatter(): ValueFormatter {
        // PercentFormatter appends a percent sign to each formatted value.
        return PercentFormatter()
    }

    override fun getAxisLabelCount(): Int {
        // Two labels are requested for this y-axis.
        return 2
    }

}
