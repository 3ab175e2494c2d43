// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// a labelled list of entries with its colours, axis side, highlight settings and value bounds.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps a labelled entry list, its display options and its x and y bounds, which setValues
 * recomputes; subclasses set how far each entry reaches on y through lowOf and highOf.
 */
public abstract class DataSet<T extends Entry> implements IBarLineScatterCandleBubbleDataSet<T> {

    protected static final int DEFAULT_COLOR = Color.rgb(140, 234, 255);

    protected List<T> mValues;
    private final String mLabel;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private List<Integer> mColors = new ArrayList<>(Collections.singletonList(DEFAULT_COLOR));
    private boolean mHighlightEnabled = true;
    private boolean mDrawValues = true;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private float mHighlightLineWidth = 0.5f;
    private boolean mDrawHorizontalHighlightIndicator = true;

    protected float mXMin;
    protected float mXMax;
    protected float mYMin;
    protected float mYMax;

    protected DataSet(List<T> values, String label) {
        mLabel = label;
        setValues(values);
    }

    public List<T> getValues() {
        return mValues;
    }

    public void setValues(List<T> values) {
        mValues = values == null ? new ArrayList<T>() : values;
        calcMinMax();
    }

    /** The lowest value an entry reaches on the y axis. */
    protected float lowOf(T e) {
        return e.getY();
    }

    /** The highest value an entry reaches on the y axis. */
    protected float highOf(T e) {
        return e.getY();
    }

    @Override
    public void calcMinMax() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        for (T e : mValues) {
            if (Float.isNaN(e.getX())) continue;
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
        }
        calcMinMaxY(-Float.MAX_VALUE, Float.MAX_VALUE);
    }

    @Override
    public void calcMinMaxY(float fromX, float toX) {
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (T e : mValues) {
            if (!(e.getX() >= fromX && e.getX() <= toX)) continue;
            float low = lowOf(e);
            float high = highOf(e);
            if (!Float.isNaN(low)) mYMin = Math.min(mYMin, low);
            if (!Float.isNaN(high)) mYMax = Math.max(mYMax, high);
        }
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return index >= 0 && index < mValues.size() ? mValues.get(index) : null;
    }

    /**
     * This is a linear scan, so unlike the library's binary search it needs no x-sorted list. The
     * smallest x distance wins, then the nearest y, which is ignored when closestToY is NaN; an
     * empty list gives null.
     */
    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        T best = null;
        float bestDx = Float.POSITIVE_INFINITY;
        float bestDy = Float.POSITIVE_INFINITY;
        for (T e : mValues) {
            float dx = Math.abs(e.getX() - xValue);
            float dy = Float.isNaN(closestToY) ? 0f : Math.abs(e.getY() - closestToY);
            if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                best = e;
                bestDx = dx;
                bestDy = dy;
            }
        }
        return best;
    }

    @Override
    public int getEntryIndex(Entry e) {
        return mValues.indexOf(e);
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    /** One colour per entry, used in turn (entry i takes colour i modulo the list size). */
    public void setColors(List<Integer> colors) {
        // A null or empty list falls back to the default colour, where the library stores the list
        // as given.
        mColors = colors == null || colors.isEmpty()
                ? new ArrayList<>(Collections.singletonList(DEFAULT_COLOR)) : colors;
    }

    public void setColor(int color) {
        mColors = new ArrayList<>(Collections.singletonList(color));
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    @Override
    public int getColor(int index) {
        // Math.abs lets -3 with two colours pick colour 1, where the library's plain modulo would
        // throw.
        return mColors.get(Math.abs(index) % mColors.size());
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    @Override
    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    @Override
    public float getHighlightLineWidth() {
        return mHighlightLineWidth;
    }

    public void setHighlightLineWidth(float width) {
        mHighlightLineWidth = width;
    }

    @Override
    public boolean isVerticalHighlightIndicatorEnabled() {
        // Fixed at true here; the library can switch the vertical line off.
        return true;
    }

    @Override
    public boolean isHorizontalHighlightIndicatorEnabled() {
        return mDrawHorizontalHighlightIndicator;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        mDrawHorizontalHighlightIndicator = enabled;
    }
}
