// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// the animation phase the renderers scale values by. No caller animates a chart, so the phase stays 1.
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    protected float mPhaseY = 1f;

    public float getPhaseY() {
        return mPhaseY;
    }
}
