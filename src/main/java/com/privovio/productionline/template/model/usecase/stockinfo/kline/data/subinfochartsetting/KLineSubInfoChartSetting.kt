/*
 * Defines what one K-line sub chart type supplies: the entities it reads, the chart data built
 * from them, captions and per-index values paired by tag, and the y-axis renderer, value formatter
 * and label count. HedgingOfDealer and KD implement it as data classes that hold dataResource.
 */
package com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting

import android.content.Context
import com.privovio.productionline.template.model.room.klinesubinfo.KLineSubInfoEntity
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoCaptionSetting
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoValue
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

interface KLineSubInfoChartSetting {
    val dataResource: List<KLineSubInfoEntity>

    fun getCombinedData(context: Context, highLightLabel: String): CombinedData
    fun getCaptionSetting(): List<KLineSubInfoCaptionSetting>
    /**
     * index is the x position used in getCombinedData, that is, a position in dataResource. In
     * HedgingOfDealer and KD, each returned tag matches a caption tag from getCaptionSetting.
     */
    fun getValue(index: Int): List<KLineSubInfoValue>
    fun getAxisLabelRenderer(
        context: Context,
        viewPortHandler: ViewPortHandler?,
        yAxis: YAxis,
        trans: Transformer?
    ): YAxisRenderer
    fun getValueFormatter(): ValueFormatter
    fun getAxisLabelCount(): Int
}
