/*
 * Turns a list of KLineSubInfoEntity rows into a two-line sub-chart for the K-line view, plus the
 * caption and value text shown beside it. getCombinedData plots fiveDayMainForceOverTrade and
 * twentyDayMainForceOverTrade against each row's list index, so a point's x equals the index later
 * passed to getValue. getCaptionSetting declares caption and value slots whose tags match the tags
 * getValue fills, which lets a caller pair each value with its slot. The renderer, formatter and
 * label count configure the left axis that both lines are bound to.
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
import com.privovio.productionline.template.view.customview.chart.valueformatter.KLineSubInfoLargeValueFormatter
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 主力本冲
 */
data class ChipFocus(
    override val dataResource: List<KLineSubInfoEntity>
) : KLineSubInfoChartSetting {

    /**
     * The two value tags link each slot from getCaptionSetting to the text getValue produces for
     * it; the label names the twenty-day line's data set.
     */
    companion object {
        const val TWENTY_DAY_MAIN_FORCE_OVER_TRADE_LABEL = "twenty_day_main_force_over_trade_label"
        const val FIVE_DAY_MAIN_FORCE_OVER_TRADE_VALUE_TAG = "five_day_main_force_over_trade_value_tag"
        const val TWENTY_DAY_MAIN_FORCE_OVER_TRADE_VALUE_TAG = "twenty_day_main_force_over_trade_value_tag"
    }

    /**
     * Both series map row i to x = i, so three rows give points at x 0, 1 and 2 on each line. The
     * five-day set takes highLightLabel as its label, while the twenty-day set passes isHighlight
     * = false.
     */
    override fun getCombinedData(context: Context, highLightLabel: String): CombinedData {
        val fiveMainForceOverTradeEntries = dataResource.mapIndexed { index, kLineSubInfo ->
            Entry(
                index.toFloat(),
                kLineSubInfo.fiveDayMainForceOverTrade.toFloatOrZero()
            )
        }
        val twentyMainForceOverTradeEntries = dataResource.mapIndexed { index, kLineSubInfo ->
            Entry(
                index.toFloat(),
                kLineSubInfo.twentyDayMainForceOverTrade.toFloatOrZero()
            )
        }
        // An empty BarData is set next to the LineData, and both lines depend on the left axis.
        return CombinedData().apply {
            setData(
                BarData()
            )
            setData(
                LineData(
                    fiveMainForceOverTradeEntries.toLineDataSet(highLightLabel).setting(
                        axisDependency = YAxis.AxisDependency.LEFT,
                        color = context.getColorCompat(R.color.template_color_00b0e9),
                    ),
                    twentyMainForceOverTradeEntries.toLineDataSet(TWENTY_DAY_MAIN_FORCE_OVER_TRADE_LABEL).setting(
                        isHighlight = false,
                        axisDependency = YAxis.AxisDependency.LEFT,
                        color = context.getColorCompat(R.color.template_color_ffc737),
                    )
                )
            )
        }
    }

    /**
     * Entries alternate between a fixed caption and a tagged value slot, five-day first. Each
     * caption shares its color resource with its line in getCombinedData, while both value slots
     * use a separate resource.
     */
    override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
        return listOf(
            KLineSubInfoCaptionSetting(
                caption = "5日：",
                colorRes = R.color.template_color_00b0e9
            ),
            KLineSubInfoCaptionSetting(
                tag = FIVE_DAY_MAIN_FORCE_OVER_TRADE_VALUE_TAG,
                colorRes = R.color.template_color_ffffff
            ),
            KLineSubInfoCaptionSetting(
                caption = "20日：",
                colorRes = R.color.template_color_ffc737
            ),
            KLineSubInfoCaptionSetting(
                tag = TWENTY_DAY_MAIN_FORCE_OVER_TRADE_VALUE_TAG,
                colorRes = R.color.template_color_ffffff
            )
        )
    }

    /**
     * Both strings end in %. A null field or an index outside the list falls back to "-", so index
     * 5 on a three-row list gives "-%" in both slots.
     */
    override fun getValue(index: Int): List<KLineSubInfoValue> {
        return listOf(
            KLineSubInfoValue(
                FIVE_DAY_MAIN_FORCE_OVER_TRADE_VALUE_TAG,
                "${dataResource.getOrNull(index)?.fiveDayMainForceOverTrade ?: "-"}%",
            ),
            KLineSubInfoValue(
                TWENTY_DAY_MAIN_FORCE_OVER_TRADE_VALUE_TAG,
                "${dataResource.getOrNull(index)?.twentyDayMainForceOverTrade ?: "-"}%"
            )
        )
    }

    /**
     * The label color ignores value and text, so every label on this axis gets the same color
     * resource.
     */
    override fun getAxisLabelRenderer(
        context: Context,
        viewPortHandler: ViewPortHandler?,
        yAxis: YAxis,
        trans: Transformer?
    ): YAxisRenderer {
        return object : ColorYAxisRenderer(viewPortHandler, yAxis, trans) {
            override fun getLabelColor(value: Float, text: String): Int {
                return context.getColorCompat(R.color.template_color_ffffff)
            }
        }
    }

    /**
     * A new formatter instance is returned on each call.
     */
    override fun getValueFormatter(): ValueFormatter {
        return KLineSubInfoLargeValueFormatter()
    }

    override fun getAxisLabelCount(): Int {
        return 2
    }
}
