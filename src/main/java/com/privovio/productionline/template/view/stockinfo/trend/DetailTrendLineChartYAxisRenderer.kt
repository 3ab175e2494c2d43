/*
 * Draws the stock chart's Y axis labels, coloring each one by comparing its value with a reference
 * price given as text. drawYLabels formats each axis entry to two decimals, compares that rounded
 * text with refPrice, and draws it at the y position the base renderer passes in.
 */
package com.privovio.productionline.template.view.stockinfo.trend

import android.content.Context
import android.graphics.Canvas

import com.privovio.productionline.template.R
import com.privovio.productionline.template.extension.getColorCompat
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * 個股資訊的 Y 軸繪圖工具
 * @param refPrice y軸的基準點
 */
class DetailTrendLineChartYAxisRenderer(
    viewPortHandler: ViewPortHandler,
    yAxis: YAxis,
    trans: Transformer,
    private val context: Context,
    private val refPrice : String
) : YAxisRenderer(viewPortHandler, yAxis, trans) {

    override fun drawYLabels(c: Canvas?, fixedPosition: Float, positions: FloatArray?, offset: Float) {
        val from = if (mYAxis.isDrawBottomYLabelEntryEnabled) 0 else 1
        val to = if (mYAxis.isDrawTopYLabelEntryEnabled) mYAxis.mEntryCount else (mYAxis.mEntryCount - 1)

        for (i in from until to) {
            // The US locale keeps "." as the decimal separator, so the text parses back with
            // toFloat. Because the comparison uses rounded text, entry 12.301 shows "12.30" and
            // gets the equal color when refPrice is "12.3". A non-numeric refPrice makes toFloat
            // throw.
            val decimalFormat = DecimalFormat("##0.00", DecimalFormatSymbols(Locale.US))
            val text = decimalFormat.format(mYAxis.mEntries[i]).toString()
            if(text.toFloat() > refPrice.toFloat()) {
                mAxisLabelPaint.color = context.getColorCompat(R.color.template_stock_up_color)
            }else if(text.toFloat() < refPrice.toFloat()){
                mAxisLabelPaint.color = context.getColorCompat(R.color.template_stock_down_color)
            }else if(text.toFloat() == refPrice.toFloat()){
                mAxisLabelPaint.color = context.getColorCompat(R.color.template_color_ffffff)
            }
            // positions holds x,y pairs, so label i reads its y at index i*2+1.
            c?.drawText(text, fixedPosition, positions!![i * 2 + 1] + offset, mAxisLabelPaint)
        }
    }
}
