/*
 * Adapts the chart library's OnChartGestureListener to a set of abstract callbacks that subclasses
 * implement. Two flags are updated by the gesture start, translate and end events. A long press is
 * passed on only while a gesture is active and no translate has happened in it. Every other event
 * is forwarded unchanged.
 */
package com.privovio.productionline.template.view.customview

import android.view.MotionEvent
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener

abstract class ChartGestureListener : OnChartGestureListener {

    /**
     * chart 手勢是否還在進行中
     */
    private var isGestureStart = false

    /**
     * chart 捲動是否還在進行中
     */
    private var isChartScrolling = false

    /**
     * 結束手勢
     */
    abstract fun onGestureEnd(
        me: MotionEvent,
        lastPerformedGesture: ChartTouchListener.ChartGesture
    )

    /**
     * 執行滑動
     */
    abstract fun onFling(
        me1: MotionEvent,
        me2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    )

    /**
     * 點一下
     */
    abstract fun onSingleTapped(me: MotionEvent)

    /**
     * 開始手勢
     */
    abstract fun onGestureStart(
        me: MotionEvent,
        lastPerformedGesture: ChartTouchListener.ChartGesture
    )

    /**
     * 執行縮放
     */
    abstract fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float)

    /**
     * 長按
     */
    abstract fun onLongPressed(me: MotionEvent)

    /**
     * 連點兩下
     */
    abstract fun onDoubleTapped(me: MotionEvent)

    /**
     * 左右上下移動
     */
    abstract fun onTranslate(me: MotionEvent, dX: Float, dY: Float)

    override fun onChartGestureEnd(
        me: MotionEvent,
        lastPerformedGesture: ChartTouchListener.ChartGesture
    ) {
        // The flag is cleared before the subclass is called, so a long press reported after this
        // point is dropped.
        isGestureStart = false
        onGestureEnd(me, lastPerformedGesture)
    }

    override fun onChartFling(
        me1: MotionEvent,
        me2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ) {
        onFling(
            me1,
            me2,
            velocityX,
            velocityY
        )
    }

    override fun onChartSingleTapped(me: MotionEvent) {
        onSingleTapped(me)
    }

    override fun onChartGestureStart(
        me: MotionEvent,
        lastPerformedGesture: ChartTouchListener.ChartGesture
    ) {
        // Each new gesture resets the scrolling flag, so a drag in an earlier gesture does not
        // block a long press in this one.
        isGestureStart = true
        isChartScrolling = false
        onGestureStart(me, lastPerformedGesture)
    }

    override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
        onScale(me, scaleX, scaleY)
    }

    override fun onChartLongPressed(me: MotionEvent) {
        // This suppresses a long press that arrives outside an active gesture or after the chart
        // has been dragged during it.
        if (isGestureStart && !isChartScrolling) {
            onLongPressed(me)
        }
    }

    override fun onChartDoubleTapped(me: MotionEvent) {
        onDoubleTapped(me)
    }

    override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {
        // The flag is set before forwarding and stays set until the next gesture start.
        isChartScrolling = true
        onTranslate(me, dX, dY)
    }
}
