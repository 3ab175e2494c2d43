/*
 * Y-axis renderer for the trend line chart that draws each label with two decimals. Middle labels
 * are colored against refPrice: the up color above it, the down color below it, and white when
 * equal. The first and last labels drawn, marked lowest and highest, instead get white text beside
 * a small rectangle in the down or up color.
 */
package com.privovio.productionline.template.view.stockinfo.trend

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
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
 * 漲跌幅替換成參考價
 * 顯示 最高、最低
 */
class DetailTrendLineChartChangeYAxisRenderer(
    private val viewPortHandler: ViewPortHandler,
    yAxis: YAxis,
    trans: Transformer,
    private val context: Context,
    private val refPrice: String
) : YAxisRenderer(viewPortHandler, yAxis, trans) {
    override fun drawYLabels(
        c: Canvas?,
        fixedPosition: Float,
        positions: FloatArray?,
        offset: Float
    ) {
        // from skips entry 0 when the bottom label is disabled, and to drops the last entry when
        // the top label is disabled. So from and to - 1 are the first and last labels actually
        // drawn.
        val from: Int = if (!mYAxis.isDrawBottomYLabelEntryEnabled) 1 else 0
        val to = if (mYAxis.isDrawTopYLabelEntryEnabled) mYAxis.mEntryCount else mYAxis.mEntryCount - 1

        for (i in from until to) {
            // US symbols force a period decimal point, which text.toFloat() below relies on. The
            // comparisons use this rounded text, so an entry of 10.004 against a refPrice of "10"
            // becomes 10.00 and is drawn white.
            val text: String = DecimalFormat("##0.00", DecimalFormatSymbols(Locale.US)).format(mYAxis.mEntries[i])
            val color = Paint()
            // When only one label is drawn, from equals to - 1 and the first branch wins, giving
            // the lowest-label styling.
            when (i) {
                from -> {
                    // 最低
                    color.color = context.getColorCompat(R.color.template_stock_down_color)
                    mAxisLabelPaint.color = context.getColorCompat(R.color.template_color_ffffff)

                    // positions holds x, y pairs, so index i * 2 + 1 is this label's y. The
                    // rectangle spans from 30 px above to 5 px below the text baseline; for
                    // example, y 100 with offset 10 gives 80 to 115.
                    c?.drawRect(
                        viewPortHandler.offsetLeft() - 8f,
                        positions!![i * 2 + 1] + offset - 30f,
                        8f,
                        positions[i * 2 + 1] + offset + 5,
                        color
                    )
                }
                to - 1 -> {
                    // 最高
                    color.color = context.getColorCompat(R.color.template_stock_up_color)
                    mAxisLabelPaint.color = context.getColorCompat(R.color.template_color_ffffff)

                    c?.drawRect(
                        viewPortHandler.offsetLeft() - 8f,
                        positions!![i * 2 + 1] + offset - 30,
                        8f,
                        positions[i * 2 + 1] + offset + 5f,
                        color
                    )
                }
                else -> {
                    // mAxisLabelPaint is shared by all labels, so each branch sets its color
                    // explicitly. refPrice must parse as a float.
                    when {
                        text.toFloat() > refPrice.toFloat() -> {
                            mAxisLabelPaint.color = context.getColorCompat(R.color.template_stock_up_color)
                        }
                        text.toFloat() < refPrice.toFloat() -> {
                            mAxisLabelPaint.color = context.getColorCompat(R.color.template_stock_down_color)
                        }
                        text.toFloat() == refPrice.toFloat() -> {
                            mAxisLabelPaint.color = context.getColorCompat(R.color.template_color_ffffff)
                        }
                    }
                }
            }

            c?.drawText(text, fixedPosition, positions!![i * 2 + 1] + offset, mAxisLabelPaint)
        }
    }
}
