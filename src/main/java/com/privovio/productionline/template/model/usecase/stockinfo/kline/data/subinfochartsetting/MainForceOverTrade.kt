/*
 * Builds a bar sub-chart of a K-line view from each KLineSubInfoEntity's mainForceOverTrade field,
 * with one bar per row and the row's index as x. The bars depend on the right axis and are
 * coloured by the sign of their value, and the y-axis renderer colours its labels the same way.
 * getCaptionSetting gives a fixed caption and one tagged slot, which getValue fills with the raw
 * value at a given index. Axis values are formatted by KLineSubInfoLargeValueFormatter, with two
 * labels.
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

/**
 * 主力超買超賣
 */
data class MainForceOverTrade(
    override val dataResource: List<KLineSubInfoEntity>
) : KLineSubInfoChartSetting {

    /**
     * This tag links the value slot in getCaptionSetting to the value that getValue returns.
     */
    companion object {
        //主力超買超賣
        const val MAIN_FORCE_OVER_TRADE_VALUE_TAG = "main_force_over_trade_value_tag"
    }

    /**
     * The list index becomes x, so bar positions match the index given to getValue. Each value
     * passes through toFloatOrZero before it is plotted.
     */
    override fun getCombinedData(context: Context, highLightLabel: String): CombinedData {
        val values = dataResource.mapIndexed { index, value ->
            BarEntry(index.toFloat(), value.mainForceOverTrade.toFloatOrZero())
        }

        // The bar set takes highLightLabel as its label and depends on the right axis.
        val barData = values.toBarDataSet(
            highLightLabel
        ).apply {
            setting(
                colorsFactory = { list ->
                    list.map {
                        // The colour of each bar is picked from the sign of its own y value.
                        val colorId = it.y.getColorIdByPositiveOrNegative()
                        context.getColorCompat(colorId)
                    }
                },
                axisDependency = YAxis.AxisDependency.RIGHT
            )
        }

        return CombinedData().apply {
            setData(BarData(barData))
            //空的折線資料
            setData(LineData())
        }
    }

    /**
     * Neither caption entry sets colorRes. The tagged second entry is the slot that receives
     * getValue's output.
     */
    override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
        return listOf(
            KLineSubInfoCaptionSetting(
                caption = "買賣超(張)"
            ),
            KLineSubInfoCaptionSetting(
                tag = MAIN_FORCE_OVER_TRADE_VALUE_TAG
            ),
        )
    }

    override fun getValue(index: Int): List<KLineSubInfoValue> {
        val data = dataResource.getOrNull(index)
        // The value is shown through toString with no number formatting. An index outside
        // dataResource or a null mainForceOverTrade both give "-".
        val value = data?.mainForceOverTrade?.toString() ?: "-"
        return listOf(
            KLineSubInfoValue(
                tag = MAIN_FORCE_OVER_TRADE_VALUE_TAG,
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
        // Axis labels are coloured by the sign of their value, in the same way as the bars.
        return object : ColorYAxisRenderer(viewPortHandler, yAxis, trans) {
            override fun getLabelColor(value: Float, text: String): Int {
                val colorId = value.getColorIdByPositiveOrNegative()
                return context.getColorCompat(colorId)
            }
        }
    }

    override fun getValueFormatter(): ValueFormatter {
        // Axis values go through the app's own KLineSubInfoLargeValueFormatter.
        return KLineSubInfoLargeValueFormatter()
    }

    /**
     * Two y-axis labels are requested.
     */
    override fun getAxisLabelCount(): Int = 2
}
