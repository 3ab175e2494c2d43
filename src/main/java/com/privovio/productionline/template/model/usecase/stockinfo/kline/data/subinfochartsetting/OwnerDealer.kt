/*
 * Builds a single-series sub chart of the dealer's own net buy/sell figure, with one bar per
 * KLineSubInfoEntity row at x = row index. Each bar is coloured by its sign and drawn against the
 * right axis. An empty line layer keeps the returned CombinedData in the same bar-plus-line form.
 * The caption tag OWNER_DEALER_VALUE_TAG links the caption slot to the value that getValue returns
 * for a highlighted index.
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

data class OwnerDealer(
    override val dataResource: List<KLineSubInfoEntity>
) : KLineSubInfoChartSetting {
    override fun getCombinedData(context: Context, highLightLabel: String): CombinedData {
        // Each row becomes a bar at x = index, so getValue(index) reads the same row that a
        // highlighted bar came from.
        val selfTradeOfDealerOverTrade = dataResource.mapIndexed { index, kLineSubInfoEntity ->
            BarEntry(
                index.toFloat(),
                kLineSubInfoEntity.selfTradeOfDealerOverTrade.toFloatOrZero()
            )
        }
        val barDataSet = selfTradeOfDealerOverTrade
            .toBarDataSet(
                label = highLightLabel
            )
        // Each bar's colour is taken from the sign of its y value, so positive and negative net
        // figures get different colour ids.
        barDataSet.setting(
            colorsFactory = { barEntries ->
                barEntries.map {
                    context.getColorCompat(
                        it.y.getColorIdByPositiveOrNegative()
                    )
                }
            },
            axisDependency = YAxis.AxisDependency.RIGHT
        )


        val barData = BarData(barDataSet)
        // The LineData has no data sets; it is set only so the CombinedData still has a line
        // layer.
        val lineData = LineData()

        return CombinedData().apply {
            setData(barData)
            setData(lineData)
        }
    }

    /**
     * The title caption is followed by a tag-only slot, which the getValue entry with the same tag
     * fills.
     */
    override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
        return listOf(
            KLineSubInfoCaptionSetting("買賣超(張)"),
            KLineSubInfoCaptionSetting(tag = OWNER_DEALER_VALUE_TAG)
        )
    }

    override fun getValue(index: Int): List<KLineSubInfoValue> {
        val value = dataResource.getOrNull(index)
        // The local named capitalRemainder holds selfTradeOfDealerOverTrade. An out-of-range index
        // or a null field gives "-".
        val capitalRemainder = value?.selfTradeOfDealerOverTrade?.toString() ?: "-"
        return listOf(
            KLineSubInfoValue(
                tag = OWNER_DEALER_VALUE_TAG,
                value = capitalRemainder
            )
        )
    }

    override fun getAxisLabelRenderer(
        context: Context,
        viewPortHandler: ViewPortHandler?,
        yAxis: YAxis,
        trans: Transformer?
    ): YAxisRenderer {
        // Axis labels are coloured by the sign of their value, matching the bar colouring rule.
        return object : ColorYAxisRenderer(viewPortHandler, yAxis, trans) {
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

    companion object {
        const val OWNER_DEALER_VALUE_TAG = "owner_dealer_value_tag"
    }
}
