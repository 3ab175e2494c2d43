// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// a value as a percentage with one decimal, e.g. "12.5 %".
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return new DecimalFormat("#,##0.0").format(value) + " %";
    }
}
