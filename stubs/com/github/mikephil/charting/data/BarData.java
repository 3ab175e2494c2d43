// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// the bar series of a chart; each bar is 0.85 x-units wide.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.Arrays;

public class BarData extends BarLineScatterCandleBubbleData<IBarDataSet> {

    private static final float BAR_WIDTH = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    public float getBarWidth() {
        return BAR_WIDTH;
    }
}
