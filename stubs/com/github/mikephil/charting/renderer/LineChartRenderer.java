// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// draws line data: each segment in the colour of its start entry, an optional fill down to the
// content's bottom, optional circles, and a cross-hair at each highlight.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each line data set as coloured segments, with an optional fill and circles, and marks each
 * highlight at its entry's pixel position.
 */
public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {

    protected LineDataProvider mChart;
    /** The canvas lines are drawn on; the stand-in draws straight on the chart's canvas. */
    protected Canvas mBitmapCanvas;
    protected Path mGenerateFilledPathBuffer = new Path();

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        mBitmapCanvas = c;
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        // The width is always 1dp with no dash, unlike MPAndroidChart, which takes the data set's
        // line width and dash effect.
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mRenderPaint.setPathEffect(null);
        drawLinear(c, dataSet);
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        if (dataSet.isDrawCirclesEnabled()) drawCircles(c, dataSet, trans);
        drawValues(c, dataSet, trans, mXBounds);
    }

    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        mXBounds.set(mChart, dataSet);
        if (dataSet.isDrawFilledEnabled()) {
            drawLinearFill(c, dataSet, trans, mXBounds);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        // Only STEPPED changes the shape, so cubic and horizontal bezier modes come out as
        // straight segments here, while MPAndroidChart draws them as curves.
        boolean stepped = dataSet.getMode() == LineDataSet.Mode.STEPPED;
        float[] pts = new float[stepped ? 8 : 4];
        for (int j = mXBounds.min; j < mXBounds.min + mXBounds.range; j++) {
            Entry e1 = dataSet.getEntryForIndex(j);
            Entry e2 = dataSet.getEntryForIndex(j + 1);
            if (e1 == null || e2 == null) continue;
            pts[0] = e1.getX();
            pts[1] = e1.getY() * phaseY;
            if (stepped) {
                pts[2] = e2.getX();
                pts[3] = pts[1];
                pts[4] = pts[2];
                pts[5] = pts[3];
                pts[6] = e2.getX();
                pts[7] = e2.getY() * phaseY;
            } else {
                pts[2] = e2.getX();
                pts[3] = e2.getY() * phaseY;
            }
            trans.pointValuesToPixel(pts);
            mRenderPaint.setColor(dataSet.getColor(j));
            c.drawLines(pts, mRenderPaint);
        }
    }

    /** Fills the area between the line and the content's bottom edge. */
    protected void drawLinearFill(Canvas c, ILineDataSet dataSet, Transformer trans, XBounds bounds) {
        Path filled = mGenerateFilledPathBuffer;
        filled.reset();
        float phaseY = mAnimator.getPhaseY();
        // The fill always ends at the content's bottom, whereas MPAndroidChart asks the data set's
        // fill formatter where the fill line lies.
        float bottom = mViewPortHandler.contentBottom();
        float firstX = Float.NaN;
        float lastX = Float.NaN;
        float[] point = new float[2];
        for (int j = bounds.min; j <= bounds.min + bounds.range; j++) {
            Entry e = dataSet.getEntryForIndex(j);
            if (e == null) continue;
            point[0] = e.getX();
            point[1] = e.getY() * phaseY;
            trans.pointValuesToPixel(point);
            if (Float.isNaN(firstX)) {
                firstX = point[0];
                filled.moveTo(point[0], bottom);
            }
            filled.lineTo(point[0], point[1]);
            lastX = point[0];
        }
        if (Float.isNaN(firstX)) return;
        filled.lineTo(lastX, bottom);
        filled.close();
        Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) {
            drawFilledPath(c, filled, drawable);
        } else {
            drawFilledPath(c, filled, dataSet.getFillColor(), dataSet.getFillAlpha());
        }
    }

    /** Draws the drawable over the content, cut to the path. */
    protected void drawFilledPath(Canvas c, Path filledPath, Drawable drawable) {
        int saved = c.save();
        c.clipPath(filledPath);
        drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
        drawable.draw(c);
        c.restoreToCount(saved);
    }

    /** Fills the path with the colour at the given alpha (0..255). */
    protected void drawFilledPath(Canvas c, Path filledPath, int fillColor, int fillAlpha) {
        Paint.Style previous = mRenderPaint.getStyle();
        int previousColor = mRenderPaint.getColor();
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setColor(Color.argb(fillAlpha, Color.red(fillColor), Color.green(fillColor), Color.blue(fillColor)));
        c.drawPath(filledPath, mRenderPaint);
        mRenderPaint.setStyle(previous);
        mRenderPaint.setColor(previousColor);
    }

    private void drawCircles(Canvas c, ILineDataSet dataSet, Transformer trans) {
        // The radius, the half-radius white hole and the line colour are fixed here, unlike
        // MPAndroidChart, which reads the circle radius, hole radius and circle colours from the
        // data set.
        float radius = Utils.convertDpToPixel(4f);
        float[] point = new float[2];
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
            Entry e = dataSet.getEntryForIndex(j);
            if (e == null) continue;
            point[0] = e.getX();
            point[1] = e.getY() * mAnimator.getPhaseY();
            trans.pointValuesToPixel(point);
            mRenderPaint.setColor(dataSet.getColor(j));
            c.drawCircle(point[0], point[1], radius, mRenderPaint);
            if (dataSet.isDrawCircleHoleEnabled()) {
                mRenderPaint.setColor(Color.WHITE);
                c.drawCircle(point[0], point[1], radius / 2f, mRenderPaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            MPPointD pix = mChart.getTransformer(set.getAxisDependency())
                    .getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }
}
