/*
 * Turns a list of KLineSubInfoEntity rows into a two-line sub-chart for MPAndroidChart, along with
 * its caption slots and the value text for a chosen index. getCombinedData plots fiveOfRsi and
 * tenOfRsi at an x equal to each row's list index, so the index passed to getValue names the same
 * row as that x position on the chart. getCaptionSetting and getValue share the value tag
 * constants, which link each caption slot to the text that fills it. The axis methods supply a
 * renderer that gives every label one color resource, a label count of two, and a
 * KLineSubInfoLargeValueFormatter.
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
 * The chart and value methods read dataResource on each call and nothing is cached, so their
 * results follow the list given at construction.
 */
data class RSI(override val dataResource: List<KLineSubInfoEntity>) : KLineSubInfoChartSetting {

    /**
     * TEN_OF_RSI_LABEL names the second line's data set, and the two value tags must match between
     * getCaptionSetting and getValue for a caption slot to be filled.
     */
    companion object {
        const val TEN_OF_RSI_LABEL = "ten_of_rsi_label"
        const val FIVE_OF_RSI_VALUE_TAG = "five_of_rsi_value_tag"
        const val TEN_OF_RSI_VALUE_TAG = "ten_of_rsi_value_tag"
    }
    /**
     *  取得個別要顯示的資料繪製設定，影響對應 KLineSubInfoCaptionSetting
     *  @param context: Context
     *  @param highLightLabel highLightLabel 設定的 label
     *  @return MPAndroidChart 的繪圖工具類別
     */
    override fun getCombinedData(context: Context, highLightLabel: String): CombinedData {
        // The x value is the row index, not a time, so entry i lines up with getValue(i); each
        // value passes through toFloatOrZero before plotting, while getValue prints the raw field.
        val fiveOfRSIEntries = dataResource.mapIndexed { index, kLineSubInfoEntity ->
            Entry(index.toFloat(), kLineSubInfoEntity.fiveOfRsi.toFloatOrZero())
        }
        val tenOfRSIEntries = dataResource.mapIndexed { index, kLineSubInfoEntity ->
            Entry(index.toFloat(), kLineSubInfoEntity.tenOfRsi.toFloatOrZero())
        }

        // Only this line takes the caller's highLightLabel and keeps the default highlight
        // setting; both lines plot against the left axis, so they share one scale.
        val fiveOfRSIDataSet = fiveOfRSIEntries.toLineDataSet(highLightLabel)
            .setting(
                color = context.getColorCompat(R.color.template_color_00b0e9),
                axisDependency = YAxis.AxisDependency.LEFT
            )
        // The second line uses a fixed label and passes isHighlight = false.
        val tenOfRSIDataSet = tenOfRSIEntries.toLineDataSet(TEN_OF_RSI_LABEL)
            .setting(
                isHighlight =  false,
                color = context.getColorCompat(R.color.template_color_ffc737),
                axisDependency = YAxis.AxisDependency.LEFT
            )

        val lineData = LineData(fiveOfRSIDataSet, tenOfRSIDataSet)
        // An empty BarData is set next to the lines, so the combined data holds a bar part with no
        // data sets and RSI is drawn as lines only.
        return CombinedData().apply {
            setData(BarData())
            setData(lineData)
        }
    }

    /**
     *  取得相關設定標註說明
     *  @return Chart 相關文字標註顯示於上方
     */
    override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
        // Captions come in label/value pairs: a fixed text entry, then an entry tagged for
        // getValue to fill, each pair using the same color resource as its line in
        // getCombinedData.
        return listOf(
            KLineSubInfoCaptionSetting(
                caption = "RSI(5):",
                colorRes = R.color.template_color_00b0e9,
            ),
            KLineSubInfoCaptionSetting(
                tag = FIVE_OF_RSI_VALUE_TAG,
                colorRes = R.color.template_color_00b0e9,
            ),
            KLineSubInfoCaptionSetting(
                caption = "RSI(10):",
                colorRes = R.color.template_color_ffc737,
            ),
            KLineSubInfoCaptionSetting(
                tag = TEN_OF_RSI_VALUE_TAG,
                colorRes = R.color.template_color_ffc737,
            )
        )
    }

    /**
     *  取得 index 對應資料的 KLineSubInfoValue list
     *  index 會有以下幾種狀況：
     *  - index >= dataResource.size || index < 0：回傳的 KLineSubInfoValue 值為 "-"
     *  - 0 <= index < dataResource.size：回傳的 KLineSubInfoValue 為對應資料
     *  @param index K 線區選取到的 index
     */
    override fun getValue(index: Int): List<KLineSubInfoValue> {
        // Besides an out-of-range index, the safe calls also yield "-" when the row exists but its
        // field is null; for example, with 3 rows getValue(3) returns two entries, both "-".
        val nullSafetyDate = dataResource.getOrNull(index)
        return listOf(
            KLineSubInfoValue(
                tag = FIVE_OF_RSI_VALUE_TAG,
                value = nullSafetyDate?.fiveOfRsi?.toString() ?: "-"
            ),
            KLineSubInfoValue(
                tag = TEN_OF_RSI_VALUE_TAG,
                value = nullSafetyDate?.tenOfRsi?.toString() ?: "-"
            )
        )
    }

    override fun getAxisLabelRenderer(
        context: Context,
        viewPortHandler: ViewPortHandler?,
        yAxis: YAxis,
        trans: Transformer?
    ): YAxisRenderer {
        // Every label gets the same color resource, whatever its value or text.
        return object : ColorYAxisRenderer(viewPortHandler, yAxis, trans) {
            override fun getLabelColor(value: Float, text: String): Int {
                return context.getColorCompat(R.color.template_color_ffffff)
            }
        }
    }

    /**
     * Requests two labels on the y axis.
     */
    override fun getAxisLabelCount(): Int {
        return 2
    }

    override fun getValueFormatter(): ValueFormatter {
        return KLineSubInfoLargeValueFormatter()
    }
}
