/*
 * Builds the K(9) and D(9) line pair for a K-line sub chart from each entity's nineOfK and nineOfD
 * fields, with captions, per-index values and axis styling to match. getCombinedData maps entity i
 * to x = i on both lines, and getValue(i) reads the same entity, so the shown numbers line up with
 * the touched point. Caption slots and values are paired through K_VALUE_TAG and D_VALUE_TAG, and
 * each caption reuses the color resource of its line. Both lines sit on the left y axis, whose
 * labels are drawn in one fixed color.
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

data class KD(
    override val dataResource: List<KLineSubInfoEntity>
) : KLineSubInfoChartSetting {
    companion object {
        /**
         * Label given to the D line data set in getCombinedData; the K line takes the caller's
         * highLightLabel instead.
         */
        const val K_LABEL = "k_label"
        const val K_VALUE_TAG = "k_value_tag"
        const val D_VALUE_TAG = "d_value_tag"
    }

    override fun getCombinedData(context: Context, highLightLabel: String): CombinedData {

        // Both passes over dataResource produce lists of equal length, so the K and D points share
        // every x index.
        val kEntry = dataResource.mapIndexed { index, kLineSubInfoEntity ->
            Entry(
                index.toFloat(),
                kLineSubInfoEntity.nineOfK.toFloatOrZero()
            )
        }
        val dEntry = dataResource.mapIndexed { index: Int, kLineSubInfoEntity: KLineSubInfoEntity ->
            Entry(
                index.toFloat(),
                kLineSubInfoEntity.nineOfD.toFloatOrZero()
            )
        }
        val kLineDataSet = kEntry.toLineDataSet(highLightLabel).setting(
            color = context.getColorCompat(R.color.template_color_00b0e9),
            axisDependency = YAxis.AxisDependency.LEFT
        )

        // The D set passes isHighlight = false, which leaves the K set, labelled with
        // highLightLabel, as the one set configured for highlighting.
        val dLineDataSet = dEntry.toLineDataSet(K_LABEL).setting(
            isHighlight = false,
            color = context.getColorCompat(R.color.template_color_ffc737),
            axisDependency = YAxis.AxisDependency.LEFT
        )

        val multiLineDataSet = LineData(kLineDataSet, dLineDataSet)

        val combinedData = CombinedData()
        // An empty BarData keeps a bar part present in the combined data while only lines are
        // drawn, mirroring the empty LineData in HedgingOfDealer.
        combinedData.setData(BarData())
        combinedData.setData(multiLineDataSet)
        return combinedData
    }

    /**
     * Captions run label, value, label, value. The untitled entries carry the tags that getValue
     * fills, and each pair uses its line's color.
     */
    override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
        return listOf(
            KLineSubInfoCaptionSetting(
                caption = "K(9):",
                colorRes = R.color.template_color_00b0e9
            ),
            KLineSubInfoCaptionSetting(
                colorRes = R.color.template_color_00b0e9,
                tag = K_VALUE_TAG
            ),
            KLineSubInfoCaptionSetting(
                caption = "D(9):",
                colorRes = R.color.template_color_ffc737
            ),
            KLineSubInfoCaptionSetting(
                colorRes = R.color.template_color_ffc737,
                tag = D_VALUE_TAG
            )
        )
    }

    /**
     * K and D are looked up from the same entity, so both show "-" together when index falls
     * outside dataResource, for example at index -1.
     */
    override fun getValue(index: Int): List<KLineSubInfoValue> {
        val subInfo = dataResource.getOrNull(index)
        val kValue = subInfo?.nineOfK?.toString() ?: "-"
        val dValue = subInfo?.nineOfD?.toString() ?: "-"
        return listOf(
            KLineSubInfoValue(
                tag = K_VALUE_TAG,
                value = kValue
            ),
            KLineSubInfoValue(
                tag = D_VALUE_TAG,
                value = dValue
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
             * Unlike HedgingOfDealer, the label color ignores value and text and always comes from
             * the same resource.
             */
            override fun getLabelColor(value: Float, text: String): Int {
                return context.getColorCompat(R.color.template_color_ffffff)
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
