// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// draws a y axis: its line, grid and zero lines, limit lines, and the labels beside the content
// (right-aligned left of it for the left axis, left-aligned right of it for the right axis).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a y axis from its entries, mapped to pixels by the transformer.
 */
public class YAxisRenderer {

    protected ViewPortHandler mViewPortHandler;
    protected YAxis mYAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mYAxis = yAxis;
        mTrans = trans;
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    private float pixelY(float value) {
        float[] point = {0f, value};
        mTrans.pointValuesToPixel(point);
        return point[1];
    }

    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled() || mYAxis.mEntryCount == 0) return;
        float[] positions = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            positions[i * 2 + 1] = mYAxis.mEntries[i];
        }
        mTrans.pointValuesToPixel(positions);
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(mYAxis.getTextSize()));
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        float xOffset = Utils.convertDpToPixel(mYAxis.getXOffset());
        float fixedPosition;
        // Labels always sit outside the content here, while MPAndroidChart also places them inside
        // the chart when the axis asks for that.
        if (mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            fixedPosition = mViewPortHandler.contentLeft() - xOffset;
        } else {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            fixedPosition = mViewPortHandler.contentRight() + xOffset;
        }
        Paint.FontMetrics metrics = mAxisLabelPaint.getFontMetrics();
        // Moves the baseline so the text is centred on the label's value.
        float offset = -(metrics.ascent + metrics.descent) / 2f;
        drawYLabels(c, fixedPosition, positions, offset);
    }

    /** Draws the labels; positions holds an x,y pixel pair per label, offset moves each baseline. */
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        int to = mYAxis.isDrawTopYLabelEntryEnabled() ? mYAxis.mEntryCount : mYAxis.mEntryCount - 1;
        for (int i = from; i < to; i++) {
            c.drawText(mYAxis.getFormattedLabel(i), fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }

    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) return;
        // Both line kinds are a fixed 1dp in the grid colour, while MPAndroidChart uses the grid
        // line width and a separate zero line colour and width.
        mLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mLinePaint.setColor(mYAxis.getGridColor());
        if (mYAxis.isDrawGridLinesEnabled()) {
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                float y = pixelY(mYAxis.mEntries[i]);
                c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLinePaint);
            }
        }
        if (mYAxis.isDrawZeroLineEnabled()) {
            float y = pixelY(0f);
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLinePaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) return;
        mLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mLinePaint.setColor(mYAxis.getAxisLineColor());
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mLinePaint);
    }

    public void renderLimitLines(Canvas c) {
        if (!mYAxis.isEnabled()) return;
        // Every limit line is drawn, with no label or dash, unlike MPAndroidChart, which skips
        // disabled ones and draws their labels.
        for (LimitLine line : mYAxis.getLimitLines()) {
            float y = pixelY(line.getLimit());
            mLinePaint.setStrokeWidth(Utils.convertDpToPixel(line.getLineWidth()));
            mLinePaint.setColor(line.getLineColor());
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLinePaint);
        }
    }
}
