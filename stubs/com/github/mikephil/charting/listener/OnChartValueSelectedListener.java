// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// told when a highlight is set or cleared with the listener called.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
