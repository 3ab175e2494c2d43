// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// one data point (x, y and an optional payload).
package com.github.mikephil.charting.data;

public class Entry {

    private final float mX;
    private final float mY;
    private final Object mData;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        mX = x;
        mY = y;
        mData = data;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public Object getData() {
        return mData;
    }

    /** Same kind of entry, same payload object, and the same x and y (NaN matches NaN). */
    public boolean equalTo(Entry e) {
        return e != null && e.getClass() == getClass() && e.mData == mData && same(e.mX, mX) && same(e.mY, mY);
    }

    static boolean same(float a, float b) {
        return Float.compare(a, b) == 0 || Math.abs(a - b) <= 0.00001f;
    }
}
