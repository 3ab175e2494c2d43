// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// what the bar renderer reads from a bar data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IBarLineScatterCandleBubbleDataSet<BarEntry> {

    /** Alpha (0..255) of the rectangle drawn over a highlighted bar. */
    int getHighLightAlpha();
}
