// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// a chart that holds candle data.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.CandleData;

public interface CandleDataProvider extends BarLineScatterCandleBubbleDataProvider {

    CandleData getCandleData();
}
