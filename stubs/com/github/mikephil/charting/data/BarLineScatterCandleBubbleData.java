// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// the data sets a chart shows, with their combined bounds (overall and per y axis).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import java.util.ArrayList;
import java.util.List;

public abstract class BarLineScatterCandleBubbleData<T extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> {

    protected List<T> mDataSets;

    protected float mXMin;
    protected float mXMax;
    protected float mYMin;
    protected float mYMax;
    private final float[] mLeft = new float[2];
    private final float[] mRight = new float[2];

    protected BarLineScatterCandleBubbleData(List<T> dataSets) {
        mDataSets = new ArrayList<>(dataSets);
        notifyDataChanged();
    }

    /** Recomputes every set's bounds over all its entries, then the combined bounds. */
    public void notifyDataChanged() {
        for (T set : mDataSets) {
            set.calcMinMax();
        }
        calcMinMax();
    }

    /** Narrows the y bounds to the entries whose x lies in [fromX, toX]. */
    public void calcMinMaxY(float fromX, float toX) {
        for (T set : mDataSets) {
            set.calcMinMaxY(fromX, toX);
        }
        calcMinMax();
    }

    protected void calcMinMax() {
        mXMin = mYMin = Float.MAX_VALUE;
        mXMax = mYMax = -Float.MAX_VALUE;
        mLeft[0] = mRight[0] = Float.MAX_VALUE;
        mLeft[1] = mRight[1] = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            mXMin = Math.min(mXMin, set.getXMin());
            mXMax = Math.max(mXMax, set.getXMax());
            mYMin = Math.min(mYMin, set.getYMin());
            mYMax = Math.max(mYMax, set.getYMax());
            float[] side = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? mLeft : mRight;
            side[0] = Math.min(side[0], set.getYMin());
            side[1] = Math.max(side[1], set.getYMax());
        }
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    /** The lowest y of the sets on that axis; the other axis's when no set uses this one. */
    public float getYMin(YAxis.AxisDependency axis) {
        float[] side = bounds(axis);
        return side[0];
    }

    public float getYMax(YAxis.AxisDependency axis) {
        float[] side = bounds(axis);
        return side[1];
    }

    private float[] bounds(YAxis.AxisDependency axis) {
        float[] side = axis == YAxis.AxisDependency.LEFT ? mLeft : mRight;
        float[] other = side == mLeft ? mRight : mLeft;
        return side[0] <= side[1] ? side : other;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public T getDataSetByLabel(String label, boolean ignoreCase) {
        for (T set : mDataSets) {
            String own = set.getLabel();
            if (ignoreCase ? label.equalsIgnoreCase(own) : label.equals(own)) return set;
        }
        return null;
    }

    public int getIndexOfDataSet(T dataSet) {
        return mDataSets.indexOf(dataSet);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** The entry a highlight points at: in its data set, the one closest to its x (and y). */
    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        return set == null ? null : set.getEntryForXValue(highlight.getX(), highlight.getY());
    }
}
