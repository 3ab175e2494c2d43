// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// a large value shortened to about three significant digits with a suffix: 999, 12.3k, 4.56m, 7b, 1.2t.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class LargeValueFormatter extends ValueFormatter {

    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value) {
        double scaled = value;
        int index = 0;
        while (Math.abs(scaled) >= 1000 && index < SUFFIX.length - 1) {
            scaled /= 1000;
            index++;
        }
        double magnitude = Math.abs(scaled);
        String pattern = magnitude >= 100 ? "0" : magnitude >= 10 ? "0.#" : "0.##";
        return new DecimalFormat(pattern).format(scaled) + SUFFIX[index];
    }
}
