// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// what the x/y data renderers share: the index range of a data set in view (XBounds), highlight
// cross-hair lines, and value texts.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.text.DecimalFormat;

public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {

    protected XBounds mXBounds = new XBounds();

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /** Whether e is an entry of set (the canvas clip keeps what lies outside the content from showing). */
    protected boolean isInBoundsX(Entry e, IBarLineScatterCandleBubbleDataSet<?> set) {
        return e != null && set.getEntryIndex(e) >= 0;
    }

    /** A vertical line through x and, if the set wants it, a horizontal one through y, across the content. */
    protected void drawHighlightLines(Canvas c, float x, float y, IBarLineScatterCandleBubbleDataSet<?> set) {
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(set.getHighlightLineWidth()));
        mHighlightPaint.setPathEffect(null);
        if (set.isVerticalHighlightIndicatorEnabled()) {
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mHighlightPaint);
        }
    }

    /** The y value of each entry in view, written just above its point. */
    protected void drawValues(Canvas c, IBarLineScatterCandleBubbleDataSet<?> set, Transformer trans, XBounds bounds) {
        if (!set.isDrawValuesEnabled()) return;
        DecimalFormat format = new DecimalFormat("#,##0.##");
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));
        float[] point = new float[2];
        for (int i = bounds.min; i <= bounds.min + bounds.range; i++) {
            Entry e = set.getEntryForIndex(i);
            if (e == null) continue;
            point[0] = e.getX();
            point[1] = e.getY() * mAnimator.getPhaseY();
            trans.pointValuesToPixel(point);
            mValuePaint.setColor(set.getColor(i));
            c.drawText(format.format(e.getY()), point[0], point[1] - Utils.convertDpToPixel(4f), mValuePaint);
        }
    }

    /** The range of entry indices that reach into the visible x range (one extra on each side). */
    protected class XBounds {

        public int min;
        public int max;
        public int range;

        public void set(BarLineScatterCandleBubbleDataProvider chart, IBarLineScatterCandleBubbleDataSet<?> dataSet) {
            float low = chart.getLowestVisibleX();
            float high = chart.getHighestVisibleX();
            int count = dataSet.getEntryCount();
            min = Math.max(count - 1, 0);
            max = 0;
            for (int i = 0; i < count; i++) {
                if (dataSet.getEntryForIndex(i).getX() >= low) {
                    min = Math.max(i - 1, 0);
                    break;
                }
            }
            for (int i = count - 1; i >= 0; i--) {
                if (dataSet.getEntryForIndex(i).getX() <= high) {
                    max = Math.min(i + 1, count - 1);
                    break;
                }
            }
            max = Math.max(max, min);
            range = max - min;
        }
    }
}
