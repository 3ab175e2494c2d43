/*
 * Replaces the line-chart highlight so each highlighted point gets only a solid vertical line
 * across the full content height, with no horizontal line, drawn at a configurable stroke width.
 * drawHighlighted finds each point's pixel position, records it on the highlight and passes only
 * its x to the private drawHighlightLines.
 */
package com.privovio.productionline.template.view.customview

import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 特別改繪 Line highlight 行為，highlight 只畫 縱軸線(直線)
 */
class LineChartHighLightRenderer(
    chart: LineDataProvider?,
    animator: ChartAnimator?,
    viewPortHandler: ViewPortHandler?
) : LineChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Holds pixels but is set in dp. The setter converts, so assigning 2 on a density-3 screen
     * stores 6, and reading the value and writing it back converts twice.
     */
    var highlightStrokeWidth: Float = Utils.convertDpToPixel(0.5f)
        set(value) {
            field = Utils.convertDpToPixel(value)
        }

    override fun drawHighlighted(c: Canvas, indices: Array<out Highlight>) {
        val lineData: LineData = mChart.lineData

        indices.forEach { highlight ->
            val dataSet = lineData.getDataSetByIndex(highlight.dataSetIndex)
            if (dataSet == null || !dataSet.isHighlightEnabled) {
                return@forEach
            }

            val entry = dataSet.getEntryForXValue(highlight.x, highlight.y)
            if (!isInBoundsX(entry, dataSet)) {
                return@forEach
            }
            val pix: MPPointD =
                mChart.getTransformer(dataSet.axisDependency)
                    .getPixelForValues(entry.x, entry.y * mAnimator.phaseY)
            highlight.setDraw(pix.x.toFloat(), pix.y.toFloat())
            // draw the lines
            drawHighlightLines(c, pix.x.toFloat(), dataSet)
        }
    }

    private fun drawHighlightLines(c: Canvas, x: Float, set: ILineDataSet) {
        mHighlightPaint.color = set.highLightColor
        mHighlightPaint.strokeWidth = highlightStrokeWidth
        // The paint is shared across data sets, so colour, width and effect are reset each time.
        // Clearing the path effect keeps the line solid even when the data set asks for dashed
        // highlight lines.
        mHighlightPaint.pathEffect = null

        if (set.isHighlightEnabled) {
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint)
        }
    }
}
