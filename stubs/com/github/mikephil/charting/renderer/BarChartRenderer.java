// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// draws bar data as rectangles from zero to each value, and a translucent rectangle over each
// highlighted bar.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {

    protected BarDataProvider mChart;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    /**
     * Unlike the library's renderer, this stub draws no bar shadows, borders or stacked segments
     * and ignores the animator's x phase: every entry in view becomes one plain rectangle from
     * zero to its y.
     */
    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mXBounds.set(mChart, set);
            for (int i = mXBounds.min; i <= mXBounds.min + mXBounds.range; i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (e == null) continue;
                float[] rect = barRect(e, data.getBarWidth(), trans);
                mRenderPaint.setColor(set.getColor(i));
                c.drawRect(rect[0], Math.min(rect[1], rect[3]), rect[2], Math.max(rect[1], rect[3]), mRenderPaint);
            }
            drawValues(c, set, trans, mXBounds);
        }
    }

    /** left, top (value), right, bottom (zero) of a bar, in pixels. */
    private float[] barRect(BarEntry e, float barWidth, Transformer trans) {
        float half = barWidth / 2f;
        float[] rect = {e.getX() - half, e.getY() * mAnimator.getPhaseY(), e.getX() + half, 0f};
        trans.pointValuesToPixel(rect);
        return rect;
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        mHighlightPaint.setStyle(Paint.Style.FILL);
        for (Highlight high : indices) {
            IBarDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            float[] rect = barRect(e, data.getBarWidth(), mChart.getTransformer(set.getAxisDependency()));
            high.setDraw((rect[0] + rect[2]) / 2f, rect[1]);
            int color = set.getHighLightColor();
            mHighlightPaint.setColor(Color.argb(set.getHighLightAlpha(), Color.red(color), Color.green(color), Color.blue(color)));
            c.drawRect(rect[0], Math.min(rect[1], rect[3]), rect[2], Math.max(rect[1], rect[3]), mHighlightPaint);
        }
        mHighlightPaint.setStyle(Paint.Style.STROKE);
    }
}
