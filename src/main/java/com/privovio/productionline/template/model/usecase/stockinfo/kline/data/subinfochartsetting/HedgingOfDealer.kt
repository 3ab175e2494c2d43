/*
 * Draws one bar per KLineSubInfoEntity from its hedgingOfDealerOverTrade field, and supplies the
 * matching caption, per-index text and y-axis styling for a K-line sub chart. getCombinedData
 * places bar i at x = i, so getValue(i) reads the same entity the touched bar came from. The
 * caption list and getValue share HEDGING_OF_DEALER_VALUE_TAG, which ties the displayed number to
 * its caption slot. Bars and axis labels both get their color through
 * getColorIdByPositiveOrNegative, so a label and a bar at the same value get the same color.
 */
package com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting

import android.content.Context
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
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

data class HedgingOfDealer(
    override val dataResource: List<KLineSubInfoEntity>
) : KLineSubInfoChartSetting {
    companion object {
        /**
         * Key that links the second, untitled caption slot to the text returned by getValue; both
         * sides read this one constant.
         */
        const val HEDGING_OF_DEALER_VALUE_TAG = "hedging_of_dealer_value_tag"
    }

    override fun getCombinedData(context: Context, highLightLabel: String): CombinedData {
        val barEntryList = mutableListOf<BarEntry>()
        dataResource.forEachIndexed { index, kLineSubInfoEntity ->
            val barEntry = BarEntry(
                index.toFloat(),
                kLineSubInfoEntity.hedgingOfDealerOverTrade.toFloatOrZero()
            )
            barEntryList.add(barEntry)
        }
        // Each bar's color is derived from its own y value, so bars at -3 and at 5 each go through
        // getColorIdByPositiveOrNegative separately. The whole set is scaled against the right y
        // axis.
        val barDataSet = barEntryList.toBarDataSet(highLightLabel).setting(
            colorsFactory = {
                it.map {
                    context.getColorCompat(it.y.getColorIdByPositiveOrNegative())
                }
            },
            axisDependency = YAxis.AxisDependency.RIGHT
        )
        val barData = BarData(barDataSet)
        val combinedData = CombinedData()
        combinedData.setData(barData)
        // An empty LineData is set alongside the bars, so the combined data carries both a bar
        // part and a line part; KD does the reverse with an empty BarData.
        combinedData.setData(LineData())
        return combinedData
    }

    override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
        return listOf(
            KLineSubInfoCaptionSetting(
                caption = "買賣超(張)"
            ),
            KLineSubInfoCaptionSetting(
                tag = HEDGING_OF_DEALER_VALUE_TAG
            )
        )
    }

    /**
     * Returns the raw value as text for one index. An index outside dataResource, such as 5 when
     * there are three entries, yields "-" instead of throwing.
     */
    override fun getValue(index: Int): List<KLineSubInfoValue> {
        val subInfo = dataResource.getOrNull(index)
        val value = subInfo?.hedgingOfDealerOverTrade?.toString() ?: "-"
        return listOf(
            KLineSubInfoValue(
                tag = HEDGING_OF_DEALER_VALUE_TAG,
                value = value
            )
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
             * Label color follows the label's numeric value, using the same rule as the bar
             * colors.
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
        return 2
    }

}
