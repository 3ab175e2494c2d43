/*
 * Builds the volume sub-chart of a K-line view from a list of entities, with one bar per entity
 * placed at its list index and colored by the sign of that entity's gain, plotted against the
 * right axis. The same index links the parts: bar x positions, the color lookup and
 * getValue(index) all point to the same entity. A single caption tag is shared by
 * getCaptionSetting and getValue, so a caption and its value text pair up by tag. The axis shows
 * two labels, all in one fixed color, formatted by a large-value formatter.
 */
package com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting

import android.content.Context
import com.privovio.productionline.template.R
import com.privovio.productionline.template.extension.PRICE_DOWN_COLOR_ID
import com.privovio.productionline.template.extension.PRICE_UP_COLOR_ID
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

data class Volume(
    override val dataResource: List<KLineSubInfoEntity>
) : KLineSubInfoChartSetting {

    override fun getCombinedData(context: Context, highLightLabel: String): CombinedData {
        // The x value is the list position, not a time, so a highlighted bar index can be passed
        // straight back to getValue.
        val barDataSet = dataResource
            .mapIndexed { index, it ->
                BarEntry(index.toFloat(), it.volume.toFloatOrZero())
            }
            .toBarDataSet(highLightLabel)
            .setting(
                colorsFactory = { barData ->
                    // Each bar takes the color of the gain at the same index
                    barData.mapIndexed { index, _ ->
                        val item = dataResource[index]
                        // This reads dataResource by the bar's index, so it relies on barData
                        // having one element per dataResource item, in the same order.
                        val colorId = item.gain.getColorIdByPositiveOrNegative()
                        context.getColorCompat(colorId)
                    }
                },
                axisDependency = YAxis.AxisDependency.RIGHT
            )

        return CombinedData().apply {
            setData(
                BarData(barDataSet)
            )
            // An empty LineData is set next to the bars; the volume chart has bar data only.
            setData(LineData())
        }
    }

    /**
     * The one caption uses the same tag as the value from getValue, which is how the two are
     * matched.
     */
    override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
        return listOf(
            KLineSubInfoCaptionSetting(
                tag = VOLUME_VALUE_TAG
            )
        )
    }

    override fun getValue(index: Int): List<KLineSubInfoValue> {
        return dataResource
            .getOrNull(index)
            ?.let {
                // For example, a volume of 1234 gives "1234(張)" and a null volume gives "-(張)"; an
                // index out of range gives an empty list through getOrNull and orEmpty.
                val valueText = "${it.volume ?: "-"}(張)"
                listOf(
                    KLineSubInfoValue(
                        tag = VOLUME_VALUE_TAG,
                        value = valueText
                    )
                )
            }
            .orEmpty()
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
        return object : ColorYAxisRenderer(
            viewPortHandler,
            yAxis,
            trans
        ) {
            /**
             * Every label gets the same color resource, whatever its value or text.
             */
            override fun getLabelColor(value: Float, text: String): Int {
                return context.getColorCompat(R.color.template_color_ffffff)
            }
        }
    }

    override fun getValueFormatter(): ValueFormatter {
        return KLineSubInfoLargeValueFormatter()
    }

    companion object {
        /**
         * Shared key that joins the caption from getCaptionSetting with the value from getValue.
         */
        const val VOLUME_VALUE_TAG = "volume_value_tag"
    }

    /**
     * Up color when above [compareNumber], down color when below, primary color otherwise or when null.
     */
    fun Double?.getColorIdByPositiveOrNegative(compareNumber: Double? = 0.0): Int {
        // A null compareNumber falls back to zero. Both sides go through toString into BigDecimal,
        // and compareTo ignores scale, so 0.0 and 0.00 count as equal: a gain of 0.0 gets the
        // primary color, and -0.5 gets the down color.
        val compare = compareNumber?.toString()?.toBigDecimal() ?: 0.0.toString().toBigDecimal()
        return when {
            this == null -> R.color.template_color_primary
            this.toString().toBigDecimal().compareTo(compare) > 0 -> PRICE_UP_COLOR_ID
            this.toString().toBigDecimal().compareTo(compare) < 0 -> PRICE_DOWN_COLOR_ID
            else -> R.color.template_color_primary
        }
    }
}
