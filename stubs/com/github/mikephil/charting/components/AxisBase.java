// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// an axis: its range (from the data, padded, or set by hand), the values it puts labels at
// (mEntries), how it formats them, and what of it is drawn.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    /** The label values, lowest first; the first mEntryCount are valid. */
    public float[] mEntries = new float[0];
    public int mEntryCount;
    public float mAxisMaximum;
    public float mAxisMinimum;
    public float mAxisRange;

    private int mDecimals;
    private ValueFormatter mValueFormatter;
    private final ValueFormatter mDefaultFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            StringBuilder pattern = new StringBuilder("#,##0");
            for (int i = 0; i < mDecimals; i++) {
                pattern.append(i == 0 ? ".0" : "0");
            }
            return new DecimalFormat(pattern.toString()).format(value);
        }
    };

    private int mGridColor = Color.GRAY;
    private int mAxisLineColor = Color.GRAY;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private boolean mDrawLimitLinesBehindData;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private boolean mCustomAxisMin;
    private boolean mCustomAxisMax;
    private float mSpaceMin;
    private float mSpaceMax;
    private final List<LimitLine> mLimitLines = new ArrayList<>();

    /** Padding below the data's lowest value, in axis units. */
    protected float spaceBelow(float dataMin, float dataMax) {
        return mSpaceMin;
    }

    /** Padding above the data's highest value, in axis units. */
    protected float spaceAbove(float dataMin, float dataMax) {
        return mSpaceMax;
    }

    /**
     * Sets the axis range from the data's bounds (padded, unless a bound was set by hand) and
     * recomputes the label values. No data (an empty or NaN-only range) counts as 0; a range of
     * zero is widened by one on each side.
     */
    public void calculate(float dataMin, float dataMax) {
        if (!(dataMin <= dataMax)) {
            dataMin = 0f;
            dataMax = 0f;
        }
        float min = mCustomAxisMin ? mAxisMinimum : dataMin - spaceBelow(dataMin, dataMax);
        float max = mCustomAxisMax ? mAxisMaximum : dataMax + spaceAbove(dataMin, dataMax);
        if (max - min == 0f) {
            if (!mCustomAxisMax) max += 1f;
            if (!mCustomAxisMin) min -= 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
        computeEntries(min, max);
    }

    /**
     * Puts the label values between min and max: with forced labels exactly labelCount evenly
     * spaced values from min to max, else round values (1, 2 or 5 times a power of ten apart) with
     * about labelCount of them.
     */
    public void computeEntries(float min, float max) {
        float range = max - min;
        if (!(range > 0f) || Float.isInfinite(range)) {
            mEntryCount = Float.isNaN(min) || Float.isInfinite(min) ? 0 : 1;
            mEntries = new float[] {min};
            mDecimals = 0;
            return;
        }
        float interval;
        if (mForceLabels) {
            interval = range / (mLabelCount - 1);
            mEntryCount = mLabelCount;
            mEntries = new float[mEntryCount];
            for (int i = 0; i < mEntryCount; i++) {
                mEntries[i] = min + interval * i;
            }
        } else {
            double raw = range / (double) mLabelCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double normalized = raw / magnitude;
            double step = normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10;
            interval = (float) (step * magnitude);
            double first = Math.ceil(min / interval) * interval;
            List<Float> values = new ArrayList<>();
            for (double v = first; v <= max + interval * 0.0001; v += interval) {
                values.add(Math.abs(v) < interval * 0.0001 ? 0f : (float) v);
            }
            mEntryCount = values.size();
            mEntries = new float[mEntryCount];
            for (int i = 0; i < mEntryCount; i++) {
                mEntries[i] = values.get(i);
            }
        }
        // Enough decimals to tell neighbouring labels apart; forced steps are rarely round, so one more.
        mDecimals = Math.max(0, (int) Math.ceil(-Math.log10(interval)) + (mForceLabels ? 1 : 0));
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntryCount) return "";
        return getValueFormatter().getAxisLabel(mEntries[index], this);
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter == null ? mDefaultFormatter : mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** Fixes the lower end of the axis; the data no longer moves it. */
    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
        computeEntries(mAxisMinimum, mAxisMaximum);
    }

    public void resetAxisMinimum() {
        mCustomAxisMin = false;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Fixes the upper end of the axis; the data no longer moves it. */
    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
        computeEntries(mAxisMinimum, mAxisMaximum);
    }

    public void resetAxisMaximum() {
        mCustomAxisMax = false;
    }

    public float getSpaceMin() {
        return mSpaceMin;
    }

    public void setSpaceMin(float space) {
        mSpaceMin = space;
    }

    public float getSpaceMax() {
        return mSpaceMax;
    }

    public void setSpaceMax(float space) {
        mSpaceMax = space;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /** About count labels (kept within 2..25) at round values. */
    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly count labels (kept within 2..25), evenly spaced from end to end. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
        if (mAxisRange > 0f) computeEntries(mAxisMinimum, mAxisMaximum);
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return mDrawLimitLinesBehindData;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }
}
