// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// a y axis (left or right): padding above and below the data in percent of its range, the width
// its labels take (within min/max width, dp), and the zero line.
package com.github.mikephil.charting.components;

import android.graphics.Paint;
import com.github.mikephil.charting.utils.Utils;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency mAxisDependency;
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;
    private float mMinWidth;
    private float mMaxWidth = Float.POSITIVE_INFINITY;
    private boolean mDrawZeroLine;
    private final boolean mDrawTopYLabelEntry = true;
    private final boolean mDrawBottomYLabelEntry = true;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    protected float spaceBelow(float dataMin, float dataMax) {
        return Math.abs(dataMax - dataMin) * mSpacePercentBottom / 100f;
    }

    @Override
    protected float spaceAbove(float dataMin, float dataMax) {
        return Math.abs(dataMax - dataMin) * mSpacePercentTop / 100f;
    }

    public float getSpaceTop() {
        return mSpacePercentTop;
    }

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public float getSpaceBottom() {
        return mSpacePercentBottom;
    }

    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    public float getMinWidth() {
        return mMinWidth;
    }

    public void setMinWidth(float width) {
        mMinWidth = width;
    }

    public float getMaxWidth() {
        return mMaxWidth;
    }

    public void setMaxWidth(float width) {
        mMaxWidth = width;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return mDrawTopYLabelEntry;
    }

    public boolean isDrawBottomYLabelEntryEnabled() {
        return mDrawBottomYLabelEntry;
    }

    /** Whether the labels take room beside the content. */
    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled();
    }

    /** Pixels the labels take: the widest label plus the offset on both sides, within min/max width. */
    public float getRequiredWidthSpace(Paint paint) {
        paint.setTextSize(Utils.convertDpToPixel(getTextSize()));
        float widest = 0f;
        for (int i = 0; i < mEntryCount; i++) {
            widest = Math.max(widest, paint.measureText(getFormattedLabel(i)));
        }
        float width = widest + Utils.convertDpToPixel(getXOffset()) * 2f;
        float min = Utils.convertDpToPixel(mMinWidth);
        float max = Float.isInfinite(mMaxWidth) ? Float.POSITIVE_INFINITY : Utils.convertDpToPixel(mMaxWidth);
        return Math.max(min, Math.min(width, max));
    }
}
