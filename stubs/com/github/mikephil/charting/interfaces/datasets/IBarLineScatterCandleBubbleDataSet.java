// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// the highlight settings of a data set drawn on x/y axes.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {

    int getHighLightColor();

    /** Width of the highlight lines, in dp. */
    float getHighlightLineWidth();

    boolean isVerticalHighlightIndicatorEnabled();

    boolean isHorizontalHighlightIndicatorEnabled();
}
