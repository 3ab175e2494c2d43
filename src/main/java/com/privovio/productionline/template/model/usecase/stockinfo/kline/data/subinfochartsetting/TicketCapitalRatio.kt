/*
 * Builds a sub-chart with a single line of each row's ticketCapitalRatio at x equal to the row
 * index. getValue returns the percentage text for one selected row under the same tag that
 * getCaptionSetting declares. Unlike the sign-colored charts, the line, the caption and the axis
 * labels all use one fixed color resource.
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

data class TicketCapitalRatio(
    override val dataResource: List<KLineSubInfoEntity>
) : KLineSubInfoChartSetting {
    companion object {
        const val TICKET_CAPITAL_RATIO_VALUE_TAG = "ticket_capital_ratio_value_tag"
    }


    /**
     * Row i becomes the point at x = i, and the line depends on the left axis.
     */
    override fun getCombinedData(context: Context, highLightLabel: String): CombinedData {
        val entries = dataResource.mapIndexed { index, klineSubInfoEntity ->
            Entry(
                index.toFloat(),
                klineSubInfoEntity.ticketCapitalRatio.toFloatOrZero()
            )
        }
        val lineDataSet = entries.toLineDataSet(
            highLightLabel
        ).apply {
            setting(
                color = context.getColorCompat(R.color.template_color_ffffff),
                axisDependency = YAxis.AxisDependency.LEFT
            )
        }

        val lineData = LineData(lineDataSet)

        // An empty BarData is set next to the line, so the combined data carries bar data that
        // holds no data sets.
        return CombinedData().apply {
            setData(BarData())
            setData(lineData)
        }

    }

    /**
     * There is one caption with no title text, colored with the same resource as the line. Its tag
     * is the one getValue fills.
     */
    override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
        return listOf(
            KLineSubInfoCaptionSetting(
                colorRes = R.color.template_color_ffffff,
                tag = TICKET_CAPITAL_RATIO_VALUE_TAG
            ),
        )
    }

    /**
     * A missing row or null ratio becomes "-". A percent sign is then appended in every case, so
     * "12.5" gives "12.5%" and a missing row gives "-%".
     */
    override fun getValue(index: Int): List<KLineSubInfoValue> {
        val ticketCapitalRatio =
            dataResource.getOrNull(index)?.ticketCapitalRatio ?: "-"
        val ticketCapitalRatioValue = "$ticketCapitalRatio%"
        return listOf(
            KLineSubInfoValue(TICKET_CAPITAL_RATIO_VALUE_TAG, ticketCapitalRatioValue)
        )
    }

    /**
     * MPAndroidChart's PercentFormatter appends a percent sign to the formatted values.
     */
    override fun getValueFormatter(): ValueFormatter {
        return PercentFormatter()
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
        // The label color is the same fixed resource whatever the value's sign.
        return object : ColorYAxisRenderer(viewPortHandler, yAxis, trans) {
            override fun getLabelColor(yValue: Float, text: String): Int {
                return context.getColorCompat(R.color.template_color_ffffff)
            }
        }
    }
}
