// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// what a renderer asks of the chart it draws: value-to-pixel mapping and the visible x range.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

public interface BarLineScatterCandleBubbleDataProvider {

    Transformer getTransformer(YAxis.AxisDependency axis);

    float getLowestVisibleX();

    float getHighestVisibleX();
}
