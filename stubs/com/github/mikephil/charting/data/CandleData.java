// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// the candle series of a chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import java.util.Arrays;

public class CandleData extends BarLineScatterCandleBubbleData<ICandleDataSet> {

    public CandleData(ICandleDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
