package com.privovio.productionline.template.view.customview.chart.renderer

import android.content.Context
import androidx.annotation.ColorInt
import com.privovio.productionline.template.R
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.view.customview.ColorYAxisRenderer
import com.privovio.productionline.template.view.customview.chart.data.ChartYAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 綁定 [ChartYAxis] 的繪圖行為
 * 標籤顏色
 *
 * @property chartYAxis [ChartYAxis]
 * @property context [Context]
 * @param viewPortHandler [ViewPortHandler] Helper object that is used to gain information about the charts view portions.
 * @param yAxis [YAxis] Contains all relevant data needed for the drawing of the y-axis
 * @param trans [Transformer]
 */
class CommonYAxisRenderer(
    val chartYAxis: ChartYAxis,
    val context: Context,
    viewPortHandler: ViewPortHandler?,
    private val yAxis: YAxis,
    trans: Transformer?,
) :
    ColorYAxisRenderer(viewPortHandler, yAxis, trans) {

    /**
     * 取得標籤顏色
     *
     * 最小值回傳灰色，其餘回傳 [ChartYAxis.getAxisLabelColorId] 顏色
     */
    @ColorInt
    override fun getLabelColor(value: Float, text: String): Int {
        // Exact float equality with the axis minimum: only a label whose value is exactly the
        // minimum turns grey; a value slightly off gets the ChartYAxis color.
        return if (value == yAxis.axisMinimum) {
            context.getColorCompat(R.color.template_color_ababab)
        } else {
            // The result goes through getColorCompat, so getAxisLabelColorId must return a color
            // resource ID, not a color int.
            context.getColorCompat(chartYAxis.getAxisLabelColorId(value))
        }
    }
}
