package com.privovio.productionline.template.view.customview

import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.listener.BarLineChartTouchListener
import com.github.mikephil.charting.listener.ChartTouchListener
import kotlin.math.abs

/**
 * Touch listener that use parent view's requestDisallowInterceptTouchEvent to control nested scroll.
 * @param chart the chart this touch listener bind to
 * @param touchMatrix the matrix this touch listener relocate in [onTouch]
 * @param dragTriggerDistance minimum distance to trigger a drag
 */
internal class NestedScrollChartTouchListener(
    chart: BarLineChartBase<out BarLineScatterCandleBubbleData<out IBarLineScatterCandleBubbleDataSet<out Entry?>>>,
    touchMatrix: Matrix,
    dragTriggerDistance: Float
) : BarLineChartTouchListener(chart, touchMatrix, dragTriggerDistance) {
    private var isChartRightEnd = false
    private var isChartLeftEnd = false
    private var trackOverScroll: Boolean = false
    private var chartHandleScrolling: Boolean = false

    private var oldX: Float = 0f

    private var forceLockParent: Boolean = false

    fun setForceLockParent(forceLockParent: Boolean) {
        this.forceLockParent = forceLockParent
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        /*
            The chart keeps the touch events from the parent unless:
            1. the parent is not force locked and the chart is fully zoomed out or x dragging is disabled
            2. the chart starts at its left or right end and the first move drags beyond that end
            Releasing or cancelling the touch gives the events back to the parent.
         */
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                oldX = event.x
                chartHandleScrolling = true
                // A gap under 0.01 from the axis maximum counts as the right end, which absorbs
                // float error in the visible range.
                isChartRightEnd = abs(mChart.highestVisibleX - mChart.xAxis.mAxisMaximum) < 0.01
                isChartLeftEnd = abs(mChart.lowestVisibleX - mChart.xAxis.mAxisMinimum) < 0.01
                // Only a touch that starts at an end is checked for overscroll.
                trackOverScroll = isChartRightEnd || isChartLeftEnd
                // The chart claims the gesture at once; a later move may hand it back.
                v.parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE -> {
               if (forceLockParent) {
                   v.parent.requestDisallowInterceptTouchEvent(true)
               } else {
                   // With no horizontal drag possible, the parent keeps the move.
                   if (mChart.isFullyZoomedOut || !mChart.isDragXEnabled) {
                       chartHandleScrolling = false
                   } else if (trackOverScroll) {
                       // Cleared so the direction is judged on the first move only; later moves
                       // keep that decision.
                       trackOverScroll = false
                       val dx = (event.x - oldX)
                       // A leftward drag (dx < 0) at the right end, or a rightward one at the left
                       // end, would pull past the data, so the parent gets the scroll instead.
                       val isOverScrollAtRightEnd = isChartRightEnd && dx < 0
                       val isOverScrollAtLeftEnd = isChartLeftEnd && dx > 0
                       chartHandleScrolling = !(isOverScrollAtRightEnd || isOverScrollAtLeftEnd)
                   }
                   v.parent.requestDisallowInterceptTouchEvent(chartHandleScrolling)
               }

                // Start highlight if enabled
                if (mChart.isHighlightPerDragEnabled) {
                    // The highlight follows the finger on every move, whichever view owns the
                    // scroll.
                    mLastGesture = ChartTouchListener.ChartGesture.DRAG
                    if (mChart.isHighlightPerDragEnabled) {
                        performHighlightDrag(event)
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // The base listener still handles every event for zoom, drag and taps.
        return super.onTouch(v, event)
    }

    private fun performHighlightDrag(e: MotionEvent) {
        val h = mChart.getHighlightByTouchPoint(e.x, e.y)
        // Re-highlights only when the point changes, so listeners are not called again for the
        // same entry.
        if (h != null && !h.equalTo(mLastHighlighted)) {
            mLastHighlighted = h
            mChart.highlightValue(h, true)
        }
    }

    override fun performHighlight(h: Highlight?, e: MotionEvent) {
        // A null highlight clears both the drawn selection and the remembered one.
        if (h == null) {
            mChart.highlightValue(null, true)
            mLastHighlighted = null
        } else if (!h.equalTo(mLastHighlighted)) {
            mChart.highlightValue(h, true)
            mLastHighlighted = h
        }
    }
}
