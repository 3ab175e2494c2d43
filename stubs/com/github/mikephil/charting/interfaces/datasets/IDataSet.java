// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// what the charts and renderers read from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    String getLabel();

    int getEntryCount();

    /** The entry at index, or null outside the list. */
    T getEntryForIndex(int index);

    /** The entry whose x is closest to xValue; among equal x, the one closest to closestToY (unless NaN). */
    T getEntryForXValue(float xValue, float closestToY);

    int getEntryIndex(Entry e);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    /** Recomputes the x and y bounds over all entries. */
    void calcMinMax();

    /** Recomputes the y bounds over the entries whose x lies in [fromX, toX]. */
    void calcMinMaxY(float fromX, float toX);

    YAxis.AxisDependency getAxisDependency();

    boolean isHighlightEnabled();

    void setHighlightEnabled(boolean enabled);

    int getColor();

    int getColor(int index);

    boolean isDrawValuesEnabled();
}
