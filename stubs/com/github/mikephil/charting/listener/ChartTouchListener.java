// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// the base of a chart's touch handling: taps, long presses and flings come from a GestureDetector;
// it keeps the last gesture and the last highlight, and tells the chart's gesture listener.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class ChartTouchListener<T extends BarLineChartBase<?>> extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener {

    public enum ChartGesture { NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }

    protected ChartGesture mLastGesture = ChartGesture.NONE;
    protected Highlight mLastHighlighted;
    protected final GestureDetector mGestureDetector;
    protected T mChart;

    public ChartTouchListener(T chart) {
        mChart = chart;
        mGestureDetector = new GestureDetector(chart.getContext(), this);
    }

    /** Kept in step by the chart when a highlight is set from code. */
    public void setLastHighlighted(Highlight highlight) {
        mLastHighlighted = highlight;
    }

    protected void startAction(MotionEvent me) {
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartGestureStart(me, mLastGesture);
    }

    protected void endAction(MotionEvent me) {
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartGestureEnd(me, mLastGesture);
    }

    /** Highlights h and tells the listener; no point, or the same point again, clears the highlight. */
    protected void performHighlight(Highlight h, MotionEvent e) {
        if (h == null || h.equalTo(mLastHighlighted)) {
            mChart.highlightValue(null, true);
            mLastHighlighted = null;
        } else {
            mChart.highlightValue(h, true);
            mLastHighlighted = h;
        }
    }
}
