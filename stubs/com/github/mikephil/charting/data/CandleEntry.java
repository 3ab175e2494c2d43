// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// one candle (high, low, open, close at x); its y is the middle of the shadow.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float mShadowHigh;
    private final float mShadowLow;
    private final float mOpen;
    private final float mClose;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        mShadowHigh = shadowH;
        mShadowLow = shadowL;
        mOpen = open;
        mClose = close;
    }

    public float getHigh() {
        return mShadowHigh;
    }

    public float getLow() {
        return mShadowLow;
    }

    public float getOpen() {
        return mOpen;
    }

    public float getClose() {
        return mClose;
    }

    @Override
    public boolean equalTo(Entry e) {
        if (!super.equalTo(e)) return false;
        CandleEntry c = (CandleEntry) e;
        return same(c.mShadowHigh, mShadowHigh) && same(c.mShadowLow, mShadowLow)
                && same(c.mOpen, mOpen) && same(c.mClose, mClose);
    }
}
