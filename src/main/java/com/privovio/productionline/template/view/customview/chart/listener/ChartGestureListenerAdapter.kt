/*
 * Implements eight ChartGestureListener callbacks with empty bodies, so an open subclass overrides
 * only the gestures it needs; used unchanged, it ignores gesture start and end, taps, long
 * presses, flings, scaling and translation.
 */
package com.privovio.productionline.template.view.customview.chart.listener

import android.view.MotionEvent
import com.privovio.productionline.template.view.customview.ChartGestureListener
import com.github.mikephil.charting.listener.ChartTouchListener

open class ChartGestureListenerAdapter: ChartGestureListener() {

    override fun onGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
    }

    override fun onGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
    }

    override fun onLongPressed(me: MotionEvent) {
    }

    override fun onDoubleTapped(me: MotionEvent) {
    }

    override fun onSingleTapped(me: MotionEvent) {
    }

    override fun onFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {
    }

    /**
     * Scale factors and translate deltas are dropped here; a subclass must override these to react
     * to zoom or pan.
     */
    override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
    }

    override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {
    }
}
