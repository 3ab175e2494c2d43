// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// the touch handling of an x/y chart: one finger drags the view (or, when there is nothing to
// drag to, moves the highlight if highlight-per-drag is on), two fingers zoom, a tap highlights,
// a double tap zooms in. Every step updates the touch matrix and tells the gesture listener.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Unlike the library's listener, this stub keeps no velocity tracker, so a drag stops the moment
 * the finger lifts rather than gliding on when drag deceleration is enabled, and a two-finger zoom
 * starts at any finger spacing rather than only once the fingers are more than about 10 px apart.
 */
public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>> {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int HIGHLIGHT_DRAG = 2;
    private static final int ZOOM = 3;

    private final Matrix mMatrix;
    private final Matrix mSavedMatrix = new Matrix();
    private final float mDragTriggerDist;
    private int mTouchMode = NONE;
    private float mTouchStartX;
    private float mTouchStartY;
    private float mLastX;
    private float mLastY;
    private float mStartSpacingX;
    private float mStartSpacingY;
    private float mMidX;
    private float mMidY;

    /**
     * @param touchMatrix the viewport's touch matrix, which this listener moves
     * @param dragTriggerDistance how far (dp) a finger must move before it counts as a drag
     */
    public BarLineChartTouchListener(
            BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart,
            Matrix touchMatrix, float dragTriggerDistance) {
        super(chart);
        mMatrix = touchMatrix;
        mDragTriggerDist = Utils.convertDpToPixel(dragTriggerDistance);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event reaches the gesture detector here, whereas the library feeds it only while
        // no drag or zoom is under way, so taps and long presses are also detected during a drag
        // in this stub.
        mGestureDetector.onTouchEvent(event);
        ViewPortHandler handler = mChart.getViewPortHandler();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAction(event);
                mTouchMode = NONE;
                mTouchStartX = mLastX = event.getX();
                mTouchStartY = mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && (mChart.isScaleXEnabled() || mChart.isScaleYEnabled())) {
                    mSavedMatrix.set(mMatrix);
                    mStartSpacingX = Math.max(1f, Math.abs(event.getX(0) - event.getX(1)));
                    mStartSpacingY = Math.max(1f, Math.abs(event.getY(0) - event.getY(1)));
                    mMidX = (event.getX(0) + event.getX(1)) / 2f - handler.contentLeft();
                    mMidY = (event.getY(0) + event.getY(1)) / 2f - handler.contentTop();
                    mTouchMode = ZOOM;
                    mLastGesture = mChart.isPinchZoomEnabled() ? ChartGesture.PINCH_ZOOM
                            : mStartSpacingX >= mStartSpacingY ? ChartGesture.X_ZOOM : ChartGesture.Y_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == DRAG) {
                    performDrag(event);
                } else if (mTouchMode == ZOOM && event.getPointerCount() >= 2) {
                    performZoom(event);
                } else if (mTouchMode == HIGHLIGHT_DRAG) {
                    highlightAt(event);
                } else if (mTouchMode == NONE && Math.hypot(event.getX() - mTouchStartX,
                        event.getY() - mTouchStartY) > mDragTriggerDist) {
                    if (mChart.isDragEnabled() && !mChart.isFullyZoomedOut()) {
                        mTouchMode = DRAG;
                        mLastGesture = ChartGesture.DRAG;
                        performDrag(event);
                    } else if (mChart.isHighlightPerDragEnabled()) {
                        mTouchMode = HIGHLIGHT_DRAG;
                        mLastGesture = ChartGesture.DRAG;
                        highlightAt(event);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mTouchMode == ZOOM) {
                    mTouchMode = NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                endAction(event);
                break;
            default:
                break;
        }
        return true;
    }

    private void performDrag(MotionEvent event) {
        // Drag distances are never negated for an inverted y axis here; the library flips dY (dX
        // on a horizontal bar chart) so the content follows the finger.
        float dX = mChart.isDragXEnabled() ? event.getX() - mLastX : 0f;
        float dY = mChart.isDragYEnabled() ? event.getY() - mLastY : 0f;
        mLastX = event.getX();
        mLastY = event.getY();
        mMatrix.postTranslate(dX, dY);
        mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartTranslate(event, dX, dY);
    }

    private void performZoom(MotionEvent event) {
        boolean pinch = mChart.isPinchZoomEnabled();
        boolean alongX = mLastGesture != ChartGesture.Y_ZOOM;
        float scaleX = pinch || alongX ? Math.abs(event.getX(0) - event.getX(1)) / mStartSpacingX : 1f;
        float scaleY = pinch || !alongX ? Math.abs(event.getY(0) - event.getY(1)) / mStartSpacingY : 1f;
        if (pinch) {
            scaleX = scaleY = (float) Math.sqrt(scaleX * scaleY);
        }
        if (!mChart.isScaleXEnabled()) scaleX = 1f;
        if (!mChart.isScaleYEnabled()) scaleY = 1f;
        mMatrix.set(mSavedMatrix);
        mMatrix.postScale(scaleX, scaleY, mMidX, mMidY);
        mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartScale(event, scaleX, scaleY);
    }

    private void highlightAt(MotionEvent event) {
        Highlight h = mChart.getHighlightByTouchPoint(event.getX(), event.getY());
        if (h != null && !h.equalTo(mLastHighlighted)) {
            mLastHighlighted = h;
            mChart.highlightValue(h, true);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartSingleTapped(e);
        if (!mChart.isHighlightPerTapEnabled()) return false;
        performHighlight(mChart.getHighlightByTouchPoint(e.getX(), e.getY()), e);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartDoubleTapped(e);
        if (mChart.isDoubleTapToZoomEnabled() && mChart.getData() != null) {
            ViewPortHandler handler = mChart.getViewPortHandler();
            float scaleX = mChart.isScaleXEnabled() ? 1.4f : 1f;
            float scaleY = mChart.isScaleYEnabled() ? 1.4f : 1f;
            mMatrix.postScale(scaleX, scaleY, e.getX() - handler.contentLeft(), e.getY() - handler.contentTop());
            handler.refresh(mMatrix, mChart, true);
            if (listener != null) listener.onChartScale(e, scaleX, scaleY);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartLongPressed(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartFling(e1, e2, velocityX, velocityY);
        return true;
    }
}
