// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// line, bar and candle data shown in one chart. Its data sets are those of all three; a
// highlight's data index tells which of getAllData() it belongs to.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Every setData call rebuilds the combined set list from the data present, line then bar then
 * candle, so a highlight's data index counts only the data that is not null. The library's order
 * also puts scatter data before candle data and bubble data last.
 */
public class CombinedData extends BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public CombinedData() {
        super(new ArrayList<IBarLineScatterCandleBubbleDataSet<? extends Entry>>());
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    /** The data present, in the order line, bar, candle. */
    @SuppressWarnings("rawtypes")
    public List<BarLineScatterCandleBubbleData> getAllData() {
        List<BarLineScatterCandleBubbleData> all = new ArrayList<>();
        if (mLineData != null) all.add(mLineData);
        if (mBarData != null) all.add(mBarData);
        if (mCandleData != null) all.add(mCandleData);
        return all;
    }

    @Override
    public void notifyDataChanged() {
        List<IBarLineScatterCandleBubbleDataSet<? extends Entry>> sets = new ArrayList<>();
        for (BarLineScatterCandleBubbleData<?> data : getAllData()) {
            data.notifyDataChanged();
            sets.addAll(data.getDataSets());
        }
        mDataSets = sets;
        calcMinMax();
    }

    @Override
    public void calcMinMaxY(float fromX, float toX) {
        for (BarLineScatterCandleBubbleData<?> data : getAllData()) {
            data.calcMinMaxY(fromX, toX);
        }
        calcMinMax();
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        List<BarLineScatterCandleBubbleData> all = getAllData();
        int index = highlight.getDataIndex();
        return index >= 0 && index < all.size() ? all.get(index).getEntryForHighlight(highlight) : null;
    }
}
