/*
 * Bar chart that keeps touch gestures away from its parents and replaces the library's marker
 * drawing. For each highlight it draws a DetailTrendBarChartBottomMakerView below the plot area
 * and a white vertical line through the bar. No highlight is drawn until
 * setBarChartBottomMarkerView has been called.
 */
package com.privovio.productionline.template.view.stockinfo.trend

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import com.github.mikephil.charting.charts.BarChart

class DetailTrendCustomBarChart(context: Context?, attrs: AttributeSet?) : BarChart(context, attrs) {
    private var mMyBottomMarkerView: DetailTrendBarChartBottomMakerView? = null

    fun setBarChartBottomMarkerView(bottomMarkerView: DetailTrendBarChartBottomMakerView) {
        mMyBottomMarkerView = bottomMarkerView
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Asking the parent not to intercept on every event stops a scrolling container from
        // taking over drags across the chart.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    override fun drawMarkers(canvas: Canvas?) {
        if (mMyBottomMarkerView != null && isDrawMarkersEnabled && valuesToHighlight()) {
            for (i in mIndicesToHighlight.indices) {
                val highlight = mIndicesToHighlight[i]
                val entry = mData.getEntryForHighlight(mIndicesToHighlight[i])
                // pos holds the highlight's pixel x and y, and highlights outside the viewport are
                // skipped. refreshContent runs before draw so the marker's width, used to center
                // it on pos[0], matches the new text.
                val pos = getMarkerPosition(highlight)

                // check bounds
                if (!mViewPortHandler.isInBounds(pos[0], pos[1])) {
                    continue
                }

                // callbacks to update the entry content

                mMyBottomMarkerView?.refreshContent(entry, highlight)

                // draw the entry

                mMyBottomMarkerView?.draw(
                    canvas,
                    pos[0] - mMyBottomMarkerView!!.width / 2,
                    mViewPortHandler.contentBottom()
                )

                // 畫線 畫在 entry 中間
                val paint = Paint().apply {
                    strokeWidth = 1f
                    color = Color.WHITE
                }
                // The line runs from the top of the view (y = 0) down to the content bottom, where
                // the marker sits.
                canvas?.drawLine(
                    pos[0],
                    0f,
                    pos[0],
                    mViewPortHandler.contentBottom(),
                    paint
                )
            }
        }
    }
}
