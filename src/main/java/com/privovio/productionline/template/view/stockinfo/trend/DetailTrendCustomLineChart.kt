/*
 * Line chart that keeps touch gestures away from its parents. Instead of a marker view, it draws a
 * short white tick under each highlighted point, from the content bottom down through the extra
 * bottom offset.
 */
package com.privovio.productionline.template.view.stockinfo.trend

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import com.github.mikephil.charting.charts.LineChart

class DetailTrendCustomLineChart(context: Context?, attrs: AttributeSet?) : LineChart(context, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    override fun drawMarkers(canvas: Canvas?) {
        if (isDrawMarkersEnabled && valuesToHighlight()) {
            // Paint keeps its default stroke width of 0, which Android draws as a one-pixel
            // hairline.
            val paint = Paint().apply {
                color = Color.WHITE
            }

            for (i in mIndicesToHighlight.indices) {
                val position = getMarkerPosition(mIndicesToHighlight[i])

                // A highlight whose pixel position lies outside the viewport gets no tick.
                if (!mViewPortHandler.isInBounds(position[0], position[1])) {
                    continue
                }

                canvas?.drawLine(
                    position[0],
                    mViewPortHandler.contentBottom(),
                    position[0],
                    mViewPortHandler.contentBottom() + extraBottomOffset,
                    paint
                )
            }
        }
    }
}
