// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// a point in pixels or values, as the transformer returns it.
package com.github.mikephil.charting.utils;

public class MPPointD {

    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
