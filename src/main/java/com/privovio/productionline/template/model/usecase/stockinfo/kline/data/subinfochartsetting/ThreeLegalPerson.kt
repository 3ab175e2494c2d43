/*
 * Turns a list of KLineSubInfoEntity rows into one sub-chart: a line of holding totals and bars of
 * signed over-trade totals, both placed at x equal to the row's list index. getCaptionSetting lays
 * out the caption slots, and getValue fills the tagged slots with text for one selected row; the
 * shared tag constants link the two. Both the bar colors and the axis label colors come from the
 * sign of the value, so positive and negative amounts are colored the same way in both places.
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
 * 三大法人
 */
data class ThreeLegalPerson(
    override val dataResource: List<KLineSubInfoEntity>
) : KLineSubInfoChartSetting {
    /**
     * getCaptionSetting and getValue both use these tag constants, so a caption slot and its value
     * text match only while the same constant is used in both methods.
     */
    companion object {
        const val THREE_LEGAL_PERSON_HOLDER_AMOUNT_VALUE_TAG =
            "three_legal_person_holder_amount_value_tag"
        const val THREE_LEGAL_PERSON_HOLDER_RATIO_VALUE_TAG =
            "three_legal_person_holder_ratio_value_tag"
        const val THREE_LEGAL_PERSON_OVER_TRADE_VALUE_TAG =
            "three_legal_person_over_trade_value_tag"
        const val THREE_LEGAL_PERSON_OVER_TRADE_LABEL = "three_legal_person_over_trade_label"
    }

    /**
     * Row i becomes the point at x = i in both series. The bars depend on the right axis and the
     * line on the left, so the over-trade and holding amounts are scaled independently.
     */
    override fun getCombinedData(
        context: Context,
        highLightLabel: String
    ): CombinedData {
        //持股
        val holderEntries = dataResource.mapIndexed { index, klineSubInfoEntity ->
            Entry(index.toFloat(), klineSubInfoEntity.threeLegalPersonHolderTotalCount.toFloatOrZero())
        }

        //買賣超
        val buySellEntries = dataResource.mapIndexed { index, klineSubInfoEntity ->
            BarEntry(
                index.toFloat(),
                klineSubInfoEntity.threeLegalPersonOverTradeTotalCount.toFloatOrZero()
            )
        }
        val buySellBarDataSet = buySellEntries.toBarDataSet(
            highLightLabel
        ).apply {
            // Each bar's color id comes from the sign of its own y value. For example, y = -120
            // and y = 300 resolve to the negative and the positive color respectively.
            setting(
                colorsFactory = { entries ->
                    entries.map { entry ->
                        val colorId =
                            entry.y.getColorIdByPositiveOrNegative()
                        context.getColorCompat(colorId)
                    }
                },
                axisDependency = YAxis.AxisDependency.RIGHT
            )
        }

        // This line takes the over-trade label constant rather than highLightLabel and turns
        // highlighting off, so only the bar set carries the highlight label.
        val holderLineDataSet = holderEntries.toLineDataSet(
            THREE_LEGAL_PERSON_OVER_TRADE_LABEL
        ).apply {
            setting(
                isHighlight = false,
                color = context.getColorCompat(R.color.template_color_00b0e9),
                axisDependency = YAxis.AxisDependency.LEFT
            )
        }

        val barData = BarData(buySellBarDataSet)
        val lineData = LineData(holderLineDataSet)
        // Both the bar data and the line data go into a single CombinedData, so the bars and the
        // holding line draw in the same chart.
        return CombinedData().apply {
            setData(barData)
            setData(lineData)
        }
    }

    /**
     * The order is: the "庫存" title, the holding amount slot, the holding ratio slot, the "買賣超(張)"
     * title, then the over-trade value slot. Only the three tagged slots receive values from
     * getValue.
     */
    override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
        return listOf(
            KLineSubInfoCaptionSetting("庫存"),
            KLineSubInfoCaptionSetting(tag = THREE_LEGAL_PERSON_HOLDER_AMOUNT_VALUE_TAG),
            KLineSubInfoCaptionSetting(tag = THREE_LEGAL_PERSON_HOLDER_RATIO_VALUE_TAG),
            KLineSubInfoCaptionSetting("買賣超(張)"),
            KLineSubInfoCaptionSetting(tag = THREE_LEGAL_PERSON_OVER_TRADE_VALUE_TAG)
        )
    }

    override fun getValue(index: Int): List<KLineSubInfoValue> {
        // An index outside the list or a null field becomes "-" rather than throwing.
        val holder = dataResource.getOrNull(index)?.threeLegalPersonHolderTotalCount?.toString()
            ?: "-"
        val ratio = dataResource.getOrNull(index)?.threeLegalPersonHolderRatio ?: "-"
        // The ratio is wrapped even when it is missing. A ratio of "35.2" gives "(35.2%)", and a
        // missing row gives "(-%)".
        val ratioPercent = "($ratio%)"
        val buySell = dataResource.getOrNull(index)?.threeLegalPersonOverTradeTotalCount?.toString()
            ?: "-"
        return listOf(
            KLineSubInfoValue(THREE_LEGAL_PERSON_HOLDER_AMOUNT_VALUE_TAG, holder),
            KLineSubInfoValue(THREE_LEGAL_PERSON_HOLDER_RATIO_VALUE_TAG, ratioPercent),
            KLineSubInfoValue(THREE_LEGAL_PERSON_OVER_TRADE_VALUE_TAG, buySell)
        )
    }

    override fun getValueFormatter(): ValueFormatter {
        return KLineSubInfoLargeValueFormatter()
    }

    override fun getAxisLabelCount(): Int {
        return 2
    }

    override fun getAxisLabelRenderer(
        context: Context,
        viewPortHandler: ViewPortHandler?,
        yAxis: YAxis,
        trans: Transformer?
    ): YAxisRenderer {
        // Labels take their color from the sign of the y value, using the same mapping as the bar
        // colors.
        return object : ColorYAxisRenderer(viewPortHandler, yAxis, trans){
            override fun getLabelColor(yValue: Float, text: String): Int {
                return context.getColorCompat(
                    yValue.getColorIdByPositiveOrNegative()
                )
            }
        }
    }
}
