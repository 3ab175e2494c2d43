/*
 * Replaces the candlestick highlight so its crosshair sits at the touched candle's close price
 * rather than at the highlight's own y value; all other candle drawing stays with the parent
 * renderer.
 */
package com.privovio.productionline.template.view.customview

import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
import com.github.mikephil.charting.renderer.CandleStickChartRenderer
import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 特別改繪CandleStick highlight 行為，highlight 點直接使用 close price 當作 highlight y 軸位置
 */
class HighlightClosePriceCandleStickChartRenderer(
    chart: CandleDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : CandleStickChartRenderer(chart, animator, viewPortHandler) {

    override fun drawHighlighted(c: Canvas?, indices: Array<out Highlight>) {
        val candleData: CandleData = mChart.candleData
        for (high in indices) {
            val set: ICandleDataSet? = candleData.getDataSetByIndex(high.dataSetIndex)
            // Data sets that are missing or have highlighting turned off are skipped, as are
            // entries outside the visible x range.
            if (set == null || !set.isHighlightEnabled) continue
            val e = set.getEntryForXValue(high.x, high.y)
            if (!isInBoundsX(e, set)) continue
            // use the close price as the highlight y position
            val pos: Float = e.close * mAnimator.phaseY
            val pix: MPPointD =
                mChart.getTransformer(set.axisDependency).getPixelForValues(e.x, pos)
            // Stores the pixel point on the highlight so that later drawing, such as markers, uses
            // the close-price position.
            high.setDraw(pix.x.toFloat(), pix.y.toFloat())
            // draw the lines
            drawHighlightLines(c, pix.x.toFloat(), pix.y.toFloat(), set)
        }
    }
}
