// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// the chart's content rectangle and its touch matrix (zoom and scroll, in pixels relative to the
// content's top-left corner), kept within the allowed scale and the data's edges.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {

    protected final Matrix mMatrixTouch = new Matrix();
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;

    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private final float[] mValues = new float[9];

    /** Called by the chart when its size changes; the offsets around the content are kept. */
    public void setChartDimens(float width, float height) {
        float left = offsetLeft();
        float top = offsetTop();
        float right = offsetRight();
        float bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    /** Sets the content rectangle from the space left free on each side. */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, Math.max(offsetLeft, mChartWidth - offsetRight),
                Math.max(offsetTop, mChartHeight - offsetBottom));
        limitTransAndScale(mMatrixTouch);
    }

    /** Takes over newMatrix as the touch matrix, limited to the allowed scale and edges. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        limitTransAndScale(mMatrixTouch);
        if (invalidate) {
            chart.invalidate();
        }
        newMatrix.set(mMatrixTouch);
        return mMatrixTouch;
    }

    /**
     * Clamps the x scale to [min, max] and the translation so the content never scrolls past the
     * first or last value. Setting both bounds to one value applies that zoom at once.
     */
    public void setMinMaxScaleX(float minScaleX, float maxScaleX) {
        mMinScaleX = Math.max(1f, minScaleX);
        mMaxScaleX = maxScaleX <= 0f ? Float.MAX_VALUE : Math.max(mMinScaleX, maxScaleX);
        limitTransAndScale(mMatrixTouch);
    }

    public void setMinimumScaleX(float minScaleX) {
        setMinMaxScaleX(minScaleX, Math.max(minScaleX, mMaxScaleX));
    }

    public void setMaximumScaleX(float maxScaleX) {
        setMinMaxScaleX(Math.min(mMinScaleX, Math.max(1f, maxScaleX)), maxScaleX);
    }

    private void limitTransAndScale(Matrix matrix) {
        matrix.getValues(mValues);
        float scaleX = Math.min(Math.max(mMinScaleX, mValues[Matrix.MSCALE_X]), mMaxScaleX);
        float scaleY = Math.max(1f, mValues[Matrix.MSCALE_Y]);
        float minTransX = -contentWidth() * (scaleX - 1f);
        float minTransY = -contentHeight() * (scaleY - 1f);
        mValues[Matrix.MSCALE_X] = scaleX;
        mValues[Matrix.MSCALE_Y] = scaleY;
        mValues[Matrix.MTRANS_X] = Math.min(Math.max(mValues[Matrix.MTRANS_X], minTransX), 0f);
        mValues[Matrix.MTRANS_Y] = Math.min(Math.max(mValues[Matrix.MTRANS_Y], minTransY), 0f);
        mValues[Matrix.MSKEW_X] = 0f;
        mValues[Matrix.MSKEW_Y] = 0f;
        matrix.setValues(mValues);
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    /** True when the whole data range is in view, so there is nothing to scroll to. */
    public boolean isFullyZoomedOut() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_X] <= 1f && mValues[Matrix.MSCALE_Y] <= 1f;
    }

    public float offsetLeft() {
        return mContentRect.left;
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    // The bounds checks allow one pixel of rounding on each edge.

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1f;
    }

    public boolean isInBoundsRight(float x) {
        return x <= mContentRect.right + 1f;
    }

    public boolean isInBoundsTop(float y) {
        return mContentRect.top <= y + 1f;
    }

    public boolean isInBoundsBottom(float y) {
        return y <= mContentRect.bottom + 1f;
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsLeft(x) && isInBoundsRight(x) && isInBoundsTop(y) && isInBoundsBottom(y);
    }
}
