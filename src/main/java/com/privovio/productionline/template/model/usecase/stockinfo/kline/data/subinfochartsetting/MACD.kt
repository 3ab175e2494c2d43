/*
 * Builds the MACD sub-chart of a K-line view from a list of KLineSubInfoEntity rows, with one row
 * per x position. getCombinedData draws each row's dif and mACD as two lines on the left axis and
 * its difMACD as a bar on the right axis, with each bar coloured by its sign. getValue reads the
 * same three fields at one index to fill the caption slots that getCaptionSetting lays out, and
 * the two are matched through the shared tag constants. The other overrides give a y-axis renderer
 * that colours labels by sign, a LargeValueFormatter and a count of two axis labels.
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
import com.privovio.productionline.template.extension.toNumberFormat
import com.privovio.productionline.template.model.room.klinesubinfo.KLineSubInfoEntity
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoCaptionSetting
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoValue
import com.privovio.productionline.template.view.customview.ColorYAxisRenderer
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * macd
 */
data class MACD(override val dataResource: List<KLineSubInfoEntity>) : KLineSubInfoChartSetting {

    /**
     * The labels name the two line data sets. Each value tag ties a caption slot from
     * getCaptionSetting to the string that getValue returns for it, so both methods must use the
     * same constant.
     */
    companion object {
        //dif label
        const val DIF_LABEL = "dif_label"

        //macd label
        const val MACD_LABEL = "macd_label"

        //dif value tag
        const val DIF_VALUE_TAG = "dif_value_tag"

        //macd value tag
        const val MACD_VALUE_TAG = "macd_value_tag"

        //dif-macd value tag
        const val DIF_MACD_VALUE_TAG = "dif_macd_value_tag"
    }

    /**
     * Each entity's list index becomes its x value, so the x positions line up with the index
     * later passed to getValue. Every field goes through toFloatOrZero before it is plotted. With
     * three rows, all three series hold x = 0, 1 and 2.
     */
    override fun getCombinedData(context: Context, highLightLabel: String): CombinedData {
        val difEntry = dataResource.mapIndexed { index, entity ->
            Entry(index.toFloat(), entity.dif.toFloatOrZero())
        }

        val macdEntry = dataResource.mapIndexed { index, entity ->
            Entry(index.toFloat(), entity.mACD.toFloatOrZero())
        }

        val difMacdEntry = dataResource.mapIndexed { index, entity ->
            BarEntry(index.toFloat(), entity.difMACD.toFloatOrZero())
        }

        // The DIF and MACD lines both depend on the left axis and have highlighting turned off.
        // Their colours are the same as their captions in getCaptionSetting.
        val difDataSet = difEntry.toLineDataSet(
            label = DIF_LABEL,
        ).apply {
            setting(
                isHighlight = false,
                color = context.getColorCompat(R.color.template_color_00b0e9),
                axisDependency = YAxis.AxisDependency.LEFT
            )
        }

        val macdDataSet = macdEntry.toLineDataSet(
            label = MACD_LABEL,
        ).apply {
            setting(
                isHighlight = false,
                color = context.getColorCompat(R.color.template_color_ffc737),
                axisDependency = YAxis.AxisDependency.LEFT
            )
        }

        // Only the bar set takes highLightLabel as its label. It depends on the right axis, so its
        // scale is kept apart from the lines on the left axis.
        val difMacdDataSet = difMacdEntry.toBarDataSet(
            highLightLabel
        ).apply {
            setting(
                colorsFactory = { list ->
                    list.map {
                        // The colours are worked out for each entry from the sign of its y value,
                        // so bars in the same set can differ in colour.
                        val colorId = it.y.getColorIdByPositiveOrNegative()
                        context.getColorCompat(colorId)
                    }
                },
                axisDependency = YAxis.AxisDependency.RIGHT,
            )
        }

        // The bars and the lines are set as two separate parts of one CombinedData, so both are
        // drawn in the same chart.
        return CombinedData().apply {
            setData(BarData(difMacdDataSet))
            setData(LineData(difDataSet, macdDataSet))
        }
    }

    /**
     * There are six slots in display order. Each fixed caption is followed by a tagged slot in the
     * same colour, and that slot is filled with the value getValue returns for its tag.
     */
    override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
        return listOf(
            KLineSubInfoCaptionSetting(
                caption = "DIF ",
                colorRes = R.color.template_color_00b0e9
            ),
            KLineSubInfoCaptionSetting(
                colorRes = R.color.template_color_00b0e9,
                tag = DIF_VALUE_TAG
            ),
            KLineSubInfoCaptionSetting(
                caption = "MACD:",
                colorRes = R.color.template_color_ffc737
            ),
            KLineSubInfoCaptionSetting(
                colorRes = R.color.template_color_ffc737,
                tag = MACD_VALUE_TAG
            ),
            KLineSubInfoCaptionSetting(
                caption = "DIF-MACD:",
                colorRes = R.color.template_color_ff5757
            ),
            KLineSubInfoCaptionSetting(
                colorRes = R.color.template_color_ff5757,
                tag = DIF_MACD_VALUE_TAG
            )
        )
    }

    /**
     * Returns one value for each tag, each formatted with count = 1. An index outside dataResource
     * makes getOrNull return null, and that null is passed on to toNumberFormat.
     */
    override fun getValue(index: Int): List<KLineSubInfoValue> {
        val dif = dataResource.getOrNull(index)
        val macd = dataResource.getOrNull(index)
        val difMACD = dataResource.getOrNull(index)

        return listOf(
            KLineSubInfoValue(
                tag = DIF_VALUE_TAG,
                value = dif?.dif.toNumberFormat(count = 1)
            ),
            KLineSubInfoValue(
                tag = MACD_VALUE_TAG,
                value = macd?.mACD.toNumberFormat(count = 1)
            ),
            KLineSubInfoValue(
                tag = DIF_MACD_VALUE_TAG,
                value = difMACD?.difMACD.toNumberFormat(count = 1)
            ),
        )
    }

    override fun getAxisLabelRenderer(
        context: Context,
        viewPortHandler: ViewPortHandler?,
        yAxis: YAxis,
        trans: Transformer?
    ): YAxisRenderer {
        // The label colour is chosen from the sign of the axis value, not from the label text.
        return object : ColorYAxisRenderer(viewPortHandler, yAxis, trans) {
            override fun getLabelColor(value: Float, text: String): Int {
                val colorId = value.getColorIdByPositiveOrNegative()
                return context.getColorCompat(colorId)
            }
        }
    }

    override fun getValueFormatter(): ValueFormatter {
        // MPAndroidChart's LargeValueFormatter shortens large numbers with magnitude suffixes.
        return LargeValueFormatter()
    }

    override fun getAxisLabelCount(): Int = 2
}
