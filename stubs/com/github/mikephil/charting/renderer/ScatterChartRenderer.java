// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// the scatter renderer a combined chart may be given. The stand-in's CombinedData holds no scatter
// data (no caller makes any), so there is nothing for it to draw.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ScatterChartRenderer extends BarLineScatterCandleBubbleRenderer {

    public ScatterChartRenderer(BarLineScatterCandleBubbleDataProvider chart, ChartAnimator animator,
            ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    @Override
    public void drawData(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
    }
}
