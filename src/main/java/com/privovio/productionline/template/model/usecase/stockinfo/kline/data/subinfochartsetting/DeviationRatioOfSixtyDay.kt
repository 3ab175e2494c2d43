/*
 * Builds the sixty-day deviation-ratio sub-chart of a K-line view. Each KLineSubInfoEntity in
 * dataResource becomes one point of a single white line on the left axis, at x equal to its list
 * index. Captions and values meet through DEVIATION_RATIO_OF_SIXTY_DAY_VALUE_TAG. The caption and
 * the axis labels use the same white colour whatever the sign of the value.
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

data class DeviationRatioOfSixtyDay(override val dataResource: List<KLineSubInfoEntity>) :
  KLineSubInfoChartSetting {

  override fun getCombinedData(context: Context, highLightLabel: String): CombinedData {

    // The line carries highLightLabel as its label; each field is converted with toFloatOrZero,
    // and the row at position 4 is plotted at x = 4.
    val lineData =
      LineData(dataResource.mapIndexed { index, kLineSubInfoEntity ->
        Entry(index.toFloat(), kLineSubInfoEntity.deviationRatioOfSixtyDay.toFloatOrZero())
      }.toLineDataSet(label = highLightLabel).setting(
        color = context.getColorCompat(R.color.template_color_ffffff),
        axisDependency = YAxis.AxisDependency.LEFT
      ))

    // No bars are built; the empty BarData is still set, so the combined data keeps the same
    // bar-plus-line shape as Dealer, with nothing in the bar part.
    val barData =
      BarData()

    return CombinedData().apply {
      setData(barData)
      setData(lineData)
    }
  }

  override fun getCaptionSetting(): List<KLineSubInfoCaptionSetting> {
    return listOf(
      KLineSubInfoCaptionSetting(
        tag = DEVIATION_RATIO_OF_SIXTY_DAY_VALUE_TAG, // 六十日乖離率
        colorRes = R.color.template_color_ffffff
      )
    )
  }

  override fun getValue(index: Int): List<KLineSubInfoValue> {
    // The percent sign is appended even to the placeholder: 3.1 shows as "3.1%", while an index
    // outside dataResource or a null field shows "-%".
    val deviationRatioOfSixtyDay =
      (dataResource.getOrNull(index)?.deviationRatioOfSixtyDay ?: "-").toString() + "%"

    return listOf(
      KLineSubInfoValue(
        tag = DEVIATION_RATIO_OF_SIXTY_DAY_VALUE_TAG,
        value = deviationRatioOfSixtyDay
      ) // 六十日乖離率
    )
  }

  override fun getAxisLabelRenderer(
    context: Context,
    viewPortHandler: ViewPortHandler?,
    yAxis: YAxis,
    trans: Transformer?
  ): YAxisRenderer {
    return object : ColorYAxisRenderer(viewPortHandler, yAxis, trans) {
      override fun getLabelColor(value: Float, text: String): Int {

        // Every label gets white whatever its sign, unlike the sign-coloured labels in Dealer.
        return context.getColorCompat(R.color.template_color_ffffff)
      }
    }
  }

  override fun getValueFormatter(): ValueFormatter {

    // Axis values are formatted as percentages, matching the percent shown by getValue.
    return PercentFormatter()
  }

  override fun getAxisLabelCount(): Int {
    // Two axis labels, as in Dealer.
    return 2
  }

  companion object {

    const val DEVIATION_RATIO_OF_SIXTY_DAY_VALUE_TAG: String = "deviation_ratio_of_sixty_day_value_tag"

  }
}
