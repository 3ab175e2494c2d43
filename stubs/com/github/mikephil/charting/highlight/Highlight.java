// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// a highlighted point: its values, the data set (and, in a combined chart, the data) it belongs
// to, and the pixel position the renderer drew it at.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float mX;
    private float mY = Float.NaN;
    private final int mDataSetIndex;
    private int mStackIndex = -1;
    private int mDataIndex = -1;
    private float mDrawX;
    private float mDrawY;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public Highlight(float x, int dataSetIndex, int stackIndex) {
        mX = x;
        mDataSetIndex = dataSetIndex;
        mStackIndex = stackIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public int getDataIndex() {
        return mDataIndex;
    }

    public void setDataIndex(int dataIndex) {
        mDataIndex = dataIndex;
    }

    public void setDraw(float x, float y) {
        mDrawX = x;
        mDrawY = y;
    }

    public float getDrawX() {
        return mDrawX;
    }

    public float getDrawY() {
        return mDrawY;
    }

    public boolean equalTo(Highlight h) {
        return h != null && Float.compare(h.mX, mX) == 0 && Float.compare(h.mY, mY) == 0
                && h.mDataSetIndex == mDataSetIndex && h.mStackIndex == mStackIndex
                && h.mDataIndex == mDataIndex;
    }
}
