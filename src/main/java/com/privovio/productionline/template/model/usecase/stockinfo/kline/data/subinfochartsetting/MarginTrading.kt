/*
 * Builds a margin-trading sub chart from a list of KLineSubInfoEntity rows. Each row's capital
 * change becomes a bar coloured by its sign and drawn against the right axis. Each row's capital
 * remainder becomes a point on a line drawn against the left axis. getCaptionSetting and getValue
 * are used together: captions carry tags, and getValue returns the matching row's values under
 * those same tags, so both must keep the tag constants in step.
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
 * The order of dataResource sets the x axis. Row i is plotted at x = i, and getValue(i) reads that
 * same row, so a highlighted x maps straight back to its entity.
 */
data class MarginTrading(
    override val dataResource: List<KLineSubInfoEntity>
) : KLineSubInfoChartSetting {

    override fun getCombinedData(context: Context, highLightLabel: String): CombinedData {
        // mapIndexed gives bars and line points the same x positions; for example, the third row
        // lands at x = 2.0 in both sets.
        val capitalIncreaseOrDecrease = dataResource.mapIndexed { index, kLineSubInfoEntity ->
            BarEntry(index.toFloat(), kLineSubInfoEntity.capitalIncreaseOrDecrease.toFloatOrZero())
        }
        val capitalRemainder = dataResource.mapIndexed { index, kLineSubInfoEntity ->
            Entry(index.toFloat(), kLineSubInfoEntity.capitalRemainder.toFloatOrZero())
        }

        val barDataSet = capitalIncreaseOrDecrease
            .toBarDataSet(
                label = highLightLabel
            )
        // Colours are worked out per entry from the sign of its y value, so gains and losses get
        // different colour ids. The bars use the right axis and the line uses the left, so their
        // different magnitudes are scaled separately.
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
        val lineDataSet = capitalRemainder
            .toLineDataSet(
                label = CAPITAL_REMAINDER_LABEL
            )
        // The line is excluded from highlighting, so a touch highlight lands only on the bar set,
        // which carries highLightLabel.
        lineDataSet.setting(
            isHighlight = false,
            color = context.getColorCompat(R.color.template_color_00b0e9),
            axisDependency = YAxis.AxisDependency.LEFT
        )

        val barData = BarData(barDataSet)
        val lineData = LineData(lineDataSet)

        // setData is overloaded by data type, so the second call adds the line data alongside the
        // bars instead of replacing them.
        return CombinedData().apply {
            setData(barData)
            setData(lineData)
        }
    }

    /**
     * Captions alternate between a fixed title and a tag-only slot; each slot is filled later by
     * the getValue entry with the same tag.
     */
    override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
        return listOf(
            KLineSubInfoCaptionSetting("餘額(張):"),
            KLineSubInfoCaptionSetting(tag = CAPITAL_REMAINDER_TAG),
            KLineSubInfoCaptionSetting("融資變動(張):"),
            KLineSubInfoCaptionSetting(tag = CAPITAL_INCREASE_OR_DECREASE_TAG)
        )
    }

    override fun getValue(index: Int): List<KLineSubInfoValue> {
        val value = dataResource.getOrNull(index)
        // An index outside dataResource yields null, so both values show "-" instead of throwing.
        // The raw field is shown through toString, not through the chart's value formatter.
        val capitalRemainder = value?.capitalRemainder?.toString() ?: "-"
        val capitalIncreaseOrDecrease = value?.capitalIncreaseOrDecrease?.toString() ?: "-"
        return listOf(
            KLineSubInfoValue(
                tag = CAPITAL_REMAINDER_TAG,
                value = capitalRemainder
            ),
            KLineSubInfoValue(
                tag = CAPITAL_INCREASE_OR_DECREASE_TAG,
                value = capitalIncreaseOrDecrease
            )
        )
    }

    override fun getAxisLabelRenderer(
        context: Context,
        viewPortHandler: ViewPortHandler?,
        yAxis: YAxis,
        trans: Transformer?
    ): YAxisRenderer {
        // Axis labels are coloured by the sign of the label value, using the same colour rule as
        // the bars.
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
        const val CAPITAL_REMAINDER_LABEL = "capital_remainder_label"
        const val CAPITAL_REMAINDER_TAG = "capital_remainder_tag"
        const val CAPITAL_INCREASE_OR_DECREASE_TAG = "capital_increase_or_decrease_tag"
    }
}
