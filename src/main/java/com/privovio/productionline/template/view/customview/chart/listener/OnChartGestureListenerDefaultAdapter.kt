/*
 * Implements the charting library's OnChartGestureListener with bodies that do nothing, as an open
 * base for chart listeners.
 */
package com.privovio.productionline.template.view.customview.chart.listener

import android.view.MotionEvent
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener

/**
 * Every chart gesture callback is an empty no-op, so an open subclass needs to override only the
 * gestures it handles.
 */
open class OnChartGestureListenerDefaultAdapter : OnChartGestureListener {

    /**
     * Start and end are reported with the gesture the chart last performed, so a subclass can pair
     * them around a drag or scale.
     */
    override fun onChartGestureStart(
        me: MotionEvent?,
        lastPerformedGesture: ChartTouchListener.ChartGesture?
    ) {
    }

    override fun onChartGestureEnd(
        me: MotionEvent?,
        lastPerformedGesture: ChartTouchListener.ChartGesture?
    ) {
    }

    override fun onChartLongPressed(me: MotionEvent?) {
    }

    override fun onChartDoubleTapped(me: MotionEvent?) {
    }

    override fun onChartSingleTapped(me: MotionEvent?) {
    }

    /**
     * A fling reports its start and end events together with the velocity on each axis.
     */
    override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {
    }

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
    }

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
    }
}
