package com.privovio.productionline.template.view.customview

import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * A bar chart renderer that uses vertical grid line as it's highlight.
 */
class VerticalHighlighterBarChartRender(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : BarChartRenderer(chart, animator, viewPortHandler) {

    /**
     * The setter takes dp, but the stored and returned value is in pixels, so reading the value
     * and assigning it back converts twice.
     */
    var highlightStrokeWidth: Float = Utils.convertDpToPixel(0.5f)
        set(value) {
            field = Utils.convertDpToPixel(value)
        }

    /**
     * Draw a vertical line for every highlighted entry that is within the x bounds.
     */
    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {

        val barData = mChart.barData

        for (high in indices) {

            val set = barData.getDataSetByIndex(high.dataSetIndex)

            // Missing data sets and sets with highlighting off draw nothing.
            if (set == null || !set.isHighlightEnabled) continue

            val e = set.getEntryForXValue(high.x, high.y)

            // Entries outside the current x bounds are skipped.
            if (!isInBoundsX(e, set)) continue

            val trans = mChart.getTransformer(set.axisDependency)

            // y is scaled by phaseY so the stored point follows an animating bar; only x is used
            // for the line.
            val px: MPPointD = trans
                .getPixelForValues(e.x, e.y * mAnimator.phaseY)

            // use highlight instance to store transformed point
            high.setDraw(px.x.toFloat(), px.y.toFloat())

            // Draw line
            drawHighlightLines(c, px.x.toFloat(), set)
        }
    }

    /**
     * Draw highlight line.
     * @param c draw canvas
     * @param x x of graph point
     * @param dataSet where the highlight config resid
     */
    private fun drawHighlightLines(
        c: Canvas,
        x: Float,
        dataSet: IBarDataSet,
    ) {
        // The paint is shared, so colour, width and dash are reset on every call; a null path
        // effect removes any dash left from earlier drawing.
        mHighlightPaint.color = dataSet.highLightColor
        mHighlightPaint.strokeWidth = highlightStrokeWidth
        mHighlightPaint.pathEffect = null

        if (dataSet.isHighlightEnabled) {
            c.drawLine(
                x,
                mViewPortHandler.contentTop(),
                x,
                mViewPortHandler.contentBottom(),
                mHighlightPaint
            )
        }
    }
}
