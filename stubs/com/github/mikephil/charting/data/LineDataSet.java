// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// a line series. No caller sets a mode, dashes, a fill drawable or a fill alpha, so lines are
// straight, solid, and filled (when asked) with their own colour at a fixed alpha.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public enum Mode { LINEAR, STEPPED }

    private static final int FILL_ALPHA = 85;

    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private boolean mDrawFilled;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /** A new set with its own copy of the entry list and the same settings. */
    public LineDataSet copy() {
        LineDataSet copy = new LineDataSet(new ArrayList<>(mValues), getLabel());
        copy.setAxisDependency(getAxisDependency());
        copy.setColors(new ArrayList<>(getColors()));
        copy.setHighlightEnabled(isHighlightEnabled());
        copy.setDrawValues(isDrawValuesEnabled());
        copy.setHighLightColor(getHighLightColor());
        copy.setHighlightLineWidth(getHighlightLineWidth());
        copy.setDrawHorizontalHighlightIndicator(isHorizontalHighlightIndicatorEnabled());
        copy.mDrawCircles = mDrawCircles;
        copy.mDrawCircleHole = mDrawCircleHole;
        copy.mDrawFilled = mDrawFilled;
        return copy;
    }

    @Override
    public Mode getMode() {
        return Mode.LINEAR;
    }

    @Override
    public boolean isDashedLineEnabled() {
        return false;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    public void setDrawFilled(boolean enabled) {
        mDrawFilled = enabled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    @Override
    public Drawable getFillDrawable() {
        return null;
    }

    @Override
    public int getFillColor() {
        return getColor();
    }

    @Override
    public int getFillAlpha() {
        return FILL_ALPHA;
    }
}
