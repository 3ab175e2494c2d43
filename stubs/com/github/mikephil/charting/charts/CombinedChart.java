// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// a chart of line, bar and candle data together, drawn in its draw order (bars first by default).
// Highlights carry the index of the data (in CombinedData.getAllData()) they belong to.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import java.util.List;

public class CombinedChart extends BarLineChartBase<CombinedData>
        implements LineDataProvider, BarDataProvider, CandleDataProvider {

    public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    private final DrawOrder[] mDrawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public DrawOrder[] getDrawOrder() {
        return mDrawOrder;
    }

    @Override
    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    @Override
    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    public CandleData getCandleData() {
        return mData == null ? null : mData.getCandleData();
    }

    /** Always null: the stand-in's CombinedData holds no scatter data. */
    public BarLineScatterCandleBubbleData<?> getScatterData() {
        return null;
    }

    /** Always null: the stand-in's CombinedData holds no bubble data. */
    public BarLineScatterCandleBubbleData<?> getBubbleData() {
        return null;
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        Highlight best = null;
        @SuppressWarnings("rawtypes")
        List<BarLineScatterCandleBubbleData> all = mData.getAllData();
        for (int i = 0; i < all.size(); i++) {
            best = closestHighlight(all.get(i), i, x, y, best);
        }
        return best;
    }
}
