// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// draws a combined chart with one renderer per kind of data present, in the chart's draw order.
// The renderers are (re)built by createRenderers() each time the chart's data changes.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CombinedChartRenderer extends DataRenderer {

    protected List<DataRenderer> mRenderers = new ArrayList<>();
    protected WeakReference<BarLineChartBase<?>> mChart;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = new WeakReference<BarLineChartBase<?>>(chart);
    }

    public void createRenderers() {
        mRenderers.clear();
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) return;
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    if (chart.getBarData() != null) mRenderers.add(new BarChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case LINE:
                    if (chart.getLineData() != null) mRenderers.add(new LineChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case CANDLE:
                    if (chart.getCandleData() != null) mRenderers.add(new CandleStickChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                // Scatter and bubble data get no renderer here, unlike the library, which adds one
                // for each when that data is present.
                default:
                    break;
            }
        }
    }

    @Override
    public void initBuffers() {
        createRenderers();
        for (DataRenderer renderer : mRenderers) {
            renderer.initBuffers();
        }
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer renderer : mRenderers) {
            renderer.drawData(c);
        }
    }

    /** Hands each renderer the highlights whose data index is that of its data. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarLineChartBase<?> chart = mChart.get();
        if (chart == null || !(chart.getData() instanceof CombinedData)) return;
        CombinedData data = (CombinedData) chart.getData();
        List<BarLineScatterCandleBubbleData> all = data.getAllData();
        for (DataRenderer renderer : mRenderers) {
            Object own = renderer instanceof BarChartRenderer ? data.getBarData()
                    : renderer instanceof LineChartRenderer ? data.getLineData()
                    : renderer instanceof CandleStickChartRenderer ? data.getCandleData() : null;
            int dataIndex = all.indexOf(own);
            List<Highlight> mine = new ArrayList<>();
            for (Highlight h : indices) {
                if (h != null && dataIndex >= 0 && h.getDataIndex() == dataIndex) mine.add(h);
            }
            if (!mine.isEmpty()) renderer.drawHighlighted(c, mine.toArray(new Highlight[0]));
        }
    }
}
