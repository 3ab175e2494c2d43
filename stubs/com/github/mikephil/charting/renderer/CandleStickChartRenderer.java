// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// draws candle data: a shadow line from low to high and a body from open to close (rising,
// falling or unchanged colour), and a cross-hair at each highlight.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CandleStickChartRenderer extends BarLineScatterCandleBubbleRenderer {

    /** Space left free on each side of a body, in x units. */
    private static final float BAR_SPACE = 0.1f;

    protected CandleDataProvider mChart;

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        CandleData data = mChart.getCandleData();
        if (data == null) return;
        float phaseY = mAnimator.getPhaseY();
        // The shadow line is always 1 dp wide here, while the library uses the data set's shadow
        // width.
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        for (ICandleDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mXBounds.set(mChart, set);
            for (int i = mXBounds.min; i <= mXBounds.min + mXBounds.range; i++) {
                CandleEntry e = set.getEntryForIndex(i);
                if (e == null) continue;
                float[] shadow = {e.getX(), e.getHigh() * phaseY, e.getX(), e.getLow() * phaseY};
                // The body inset comes from the fixed BAR_SPACE, where the library reads the data
                // set's bar space (0.1 by default); with 0.1, a body spans x-0.4 to x+0.4.
                float[] body = {e.getX() - 0.5f + BAR_SPACE, e.getOpen() * phaseY,
                        e.getX() + 0.5f - BAR_SPACE, e.getClose() * phaseY};
                trans.pointValuesToPixel(shadow);
                trans.pointValuesToPixel(body);
                int color;
                Paint.Style style;
                if (e.getClose() > e.getOpen()) {
                    color = set.getIncreasingColor();
                    style = set.getIncreasingPaintStyle();
                } else if (e.getClose() < e.getOpen()) {
                    color = set.getDecreasingColor();
                    style = set.getDecreasingPaintStyle();
                } else {
                    color = set.getNeutralColor();
                    style = Paint.Style.STROKE;
                }
                mRenderPaint.setStyle(Paint.Style.STROKE);
                // A separately set shadow colour is never used here: without same-as-candle, the
                // shadow takes the set's colour for that index.
                mRenderPaint.setColor(set.getShadowColorSameAsCandle() ? color : set.getColor(i));
                c.drawLines(shadow, mRenderPaint);
                mRenderPaint.setColor(color);
                if (e.getClose() == e.getOpen()) {
                    c.drawLine(body[0], body[1], body[2], body[1], mRenderPaint);
                } else {
                    mRenderPaint.setStyle(style);
                    c.drawRect(body[0], Math.min(body[1], body[3]), body[2], Math.max(body[1], body[3]), mRenderPaint);
                }
            }
            drawValues(c, set, trans, mXBounds);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CandleData data = mChart.getCandleData();
        if (data == null) return;
        for (Highlight high : indices) {
            ICandleDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            CandleEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            float y = (e.getHigh() + e.getLow()) / 2f * mAnimator.getPhaseY();
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), y);
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }
}
