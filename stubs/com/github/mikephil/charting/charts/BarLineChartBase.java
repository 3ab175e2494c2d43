// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// a chart view with an x axis and two y axes. It keeps the data, axis settings, highlights and
// listeners the app gives it; onDraw lays out the content area beside the axis labels, then draws
// the grid, the data (through its renderer), the highlights, the labels and the markers. Touches
// go to its ChartTouchListener, which zooms and scrolls through the viewport's touch matrix.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.List;

public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends View implements BarLineScatterCandleBubbleDataProvider {

    protected T mData;
    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    protected DataRenderer mRenderer;
    protected Highlight[] mIndicesToHighlight;
    protected XAxis mXAxis;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;

    /**
     * The description and legend are kept for callers to set up but are never drawn, since onDraw
     * draws neither; the library's onDraw draws both.
     */
    private Description mDescription;
    private Legend mLegend;
    private ChartTouchListener<?> mChartTouchListener;
    private OnChartGestureListener mGestureListener;
    private OnChartValueSelectedListener mSelectionListener;
    private String mNoDataText = "No chart data available.";

    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private boolean mDragXEnabled = true;
    private boolean mDragYEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoomEnabled;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mAutoScaleMinMaxEnabled;
    /**
     * Starts on here, so the grey content background shows unless it is turned off; in the library
     * it starts off.
     */
    private boolean mDrawGridBackground = true;
    private boolean mDrawBorders;
    private final boolean mDrawMarkers = true;

    private float mMinOffset = 15f;
    private float mExtraTopOffset;
    private float mExtraBottomOffset;
    private float mExtraLeftOffset;
    private float mExtraRightOffset;

    private final Paint mGridBackgroundPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mXAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mXAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMeasurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mBorderWidth = 1f;
    private Runnable mPendingMove;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Sets up the axes, transformers and touch listener; subclasses add their data renderer. */
    protected void init() {
        setWillNotDraw(false);
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mDescription = new Description();
        mLegend = new Legend();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(AxisDependency.LEFT);
        mAxisRight = new YAxis(AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mChartTouchListener = new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch(), 3f);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mXAxisLinePaint.setStyle(Paint.Style.STROKE);
        mXAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    // ---- data

    public T getData() {
        return mData;
    }

    /** Shows data (null shows the no-data text); the highlights stay as they are. */
    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
        invalidate();
    }

    /** Recomputes the data's bounds, the axes and the layout after the data changed. */
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        calcMinMax();
        if (mRenderer != null) mRenderer.initBuffers();
        calculateOffsets();
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(AxisDependency.LEFT), mData.getYMax(AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));
    }

    /** Fits the y axes to the entries in the visible x range. */
    protected void autoScale() {
        mData.calcMinMaxY(getLowestVisibleX(), getHighestVisibleX());
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        if (mAxisLeft.isEnabled()) {
            mAxisLeft.calculate(mData.getYMin(AxisDependency.LEFT), mData.getYMax(AxisDependency.LEFT));
        }
        if (mAxisRight.isEnabled()) {
            mAxisRight.calculate(mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));
        }
        calculateOffsets();
    }

    /**
     * Lays out the content area: room for the y labels on each side and the x labels at top or
     * bottom, plus the extra offsets (dp), at least the minimum offset (dp) on each side. Then maps
     * the axis ranges onto it.
     */
    public void calculateOffsets() {
        float left = mAxisLeft.needsOffset() ? mAxisLeft.getRequiredWidthSpace(mMeasurePaint) : 0f;
        float right = mAxisRight.needsOffset() ? mAxisRight.getRequiredWidthSpace(mMeasurePaint) : 0f;
        float top = 0f;
        float bottom = 0f;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float height = xLabelHeight() + Utils.convertDpToPixel(5f);
            // Any position other than BOTTOM reserves the room at the top; in the library the
            // inside positions reserve none and BOTH_SIDED reserves room at both top and bottom.
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom = height;
            else top = height;
        }
        float min = Utils.convertDpToPixel(mMinOffset);
        mViewPortHandler.restrainViewPort(
                Math.max(min, left + Utils.convertDpToPixel(mExtraLeftOffset)),
                Math.max(min, top + Utils.convertDpToPixel(mExtraTopOffset)),
                Math.max(min, right + Utils.convertDpToPixel(mExtraRightOffset)),
                Math.max(min, bottom + Utils.convertDpToPixel(mExtraBottomOffset)));
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    private float xLabelHeight() {
        mXAxisLabelPaint.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
        Paint.FontMetrics metrics = mXAxisLabelPaint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    // ---- drawing

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        if (mData != null) calculateOffsets();
        if (mPendingMove != null && w > 0 && h > 0) {
            Runnable move = mPendingMove;
            mPendingMove = null;
            move.run();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                mXAxisLabelPaint.setTextSize(Utils.convertDpToPixel(12f));
                mXAxisLabelPaint.setColor(Color.rgb(247, 189, 51));
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mXAxisLabelPaint);
            }
            return;
        }
        if (mAutoScaleMinMaxEnabled) autoScale();
        else calculateOffsets();
        mXAxis.computeEntries(getLowestVisibleX(), getHighestVisibleX());

        if (mDrawGridBackground) canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        drawXAxisLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        drawLimitLines(canvas, true);

        int saved = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        // Only the data and its highlights are drawn. The library's onDraw also calls the
        // renderer's drawExtras and drawValues, so value labels that data sets turn on do not
        // appear here.
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
            if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        canvas.restoreToCount(saved);

        drawLimitLines(canvas, false);
        drawXAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        if (mDrawBorders) {
            mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(mBorderWidth));
            canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }
        drawMarkers(canvas);
    }

    private float pixelX(float value) {
        float[] point = {value, 0f};
        mLeftAxisTransformer.pointValuesToPixel(point);
        return point[0];
    }

    private void drawXAxisLines(Canvas c) {
        if (!mXAxis.isEnabled()) return;
        mXAxisLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        if (mXAxis.isDrawGridLinesEnabled()) {
            mXAxisLinePaint.setColor(mXAxis.getGridColor());
            for (int i = 0; i < mXAxis.mEntryCount; i++) {
                float x = pixelX(mXAxis.mEntries[i]);
                c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mXAxisLinePaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mXAxisLinePaint.setColor(mXAxis.getAxisLineColor());
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mXAxisLinePaint);
        }
    }

    private void drawLimitLines(Canvas c, boolean behindData) {
        if (mXAxis.isEnabled() && mXAxis.isDrawLimitLinesBehindDataEnabled() == behindData) {
            for (LimitLine line : mXAxis.getLimitLines()) {
                float x = pixelX(line.getLimit());
                mXAxisLinePaint.setStrokeWidth(Utils.convertDpToPixel(line.getLineWidth()));
                mXAxisLinePaint.setColor(line.getLineColor());
                c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mXAxisLinePaint);
            }
        }
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled() == behindData) mAxisRendererLeft.renderLimitLines(c);
        if (mAxisRight.isDrawLimitLinesBehindDataEnabled() == behindData) mAxisRendererRight.renderLimitLines(c);
    }

    private void drawXAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        float height = xLabelHeight();
        float gap = Utils.convertDpToPixel(5f);
        Paint.FontMetrics metrics = mXAxisLabelPaint.getFontMetrics();
        float baseline = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mViewPortHandler.contentBottom() + gap - metrics.ascent
                : mViewPortHandler.contentTop() - gap - height - metrics.ascent;
        mXAxisLabelPaint.setColor(mXAxis.getTextColor());
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            float x = pixelX(mXAxis.mEntries[i]);
            if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsRight(x)) continue;
            String label = mXAxis.getFormattedLabel(i);
            if (label != null && !label.isEmpty()) c.drawText(label, x, baseline, mXAxisLabelPaint);
        }
    }

    /** Draws markers at the highlights; the stand-in has no chart-level marker (no caller sets one). */
    protected void drawMarkers(Canvas canvas) {
    }

    public boolean isDrawMarkersEnabled() {
        return mDrawMarkers;
    }

    /** The pixel position the renderer drew the highlight at. */
    protected float[] getMarkerPosition(Highlight high) {
        return new float[] {high.getDrawX(), high.getDrawY()};
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Width in dp. */
    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    // ---- highlights

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /**
     * Highlights high (null, or a point with no entry, clears the highlight); with callListener
     * the value-selected listener is told.
     */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high != null && mData != null) {
            e = mData.getEntryForHighlight(high);
        }
        if (e == null) {
            high = null;
            mIndicesToHighlight = null;
        } else {
            mIndicesToHighlight = new Highlight[] {high};
        }
        if (mChartTouchListener != null) mChartTouchListener.setLastHighlighted(high);
        if (callListener && mSelectionListener != null) {
            if (valuesToHighlight()) mSelectionListener.onValueSelected(e, high);
            else mSelectionListener.onNothingSelected();
        }
        invalidate();
    }

    /** Highlights the entry closest to x in the data set at dataSetIndex. */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            highlightValue(null, callListener);
        } else {
            highlightValue(new Highlight(x, Float.NaN, dataSetIndex), callListener);
        }
    }

    /** Sets the highlights as given, without telling the listener. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        if (mChartTouchListener != null) {
            mChartTouchListener.setLastHighlighted(highs == null || highs.length == 0 ? null : highs[0]);
        }
        invalidate();
    }

    /** The highlight of the entry nearest the touch point (nearest in x, then in y), or null. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        // The library's highlighter measures straight-line pixel distance and gives null past the
        // chart's maximum highlight distance. This one ranks by x, then by y, with no limit, so a
        // touch anywhere picks some entry when any set allows highlights.
        return mData == null ? null : closestHighlight(mData, -1, x, y, null);
    }

    /** The closest of best and the highlight-enabled entries of data to the touch point. */
    protected Highlight closestHighlight(BarLineScatterCandleBubbleData<?> data, int dataIndex, float x, float y,
            Highlight best) {
        List<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IBarLineScatterCandleBubbleDataSet<? extends Entry> set = sets.get(i);
            if (!set.isHighlightEnabled()) continue;
            Transformer trans = getTransformer(set.getAxisDependency());
            Entry e = set.getEntryForXValue((float) trans.getValuesByTouchPoint(x, y).x, Float.NaN);
            if (e == null) continue;
            MPPointD pixel = trans.getPixelForValues(e.getX(), e.getY());
            float dx = Math.abs((float) pixel.x - x);
            float dy = Math.abs((float) pixel.y - y);
            if (best != null) {
                float bestDx = Math.abs(best.getDrawX() - x);
                if (dx > bestDx || (dx == bestDx && !(dy < Math.abs(best.getDrawY() - y)))) continue;
            }
            best = new Highlight(e.getX(), e.getY(), i);
            best.setDataIndex(dataIndex);
            best.setDraw((float) pixel.x, (float) pixel.y);
        }
        return best;
    }

    public Entry getEntryByTouchPoint(float x, float y) {
        Highlight h = getHighlightByTouchPoint(x, y);
        return h == null ? null : mData.getEntryForHighlight(h);
    }

    // ---- viewport

    @Override
    public Transformer getTransformer(AxisDependency which) {
        return which == AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public MPPointD getPixelForValues(float x, float y, AxisDependency axis) {
        return getTransformer(axis).getPixelForValues(x, y);
    }

    @Override
    public float getLowestVisibleX() {
        double x = mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()).x;
        return Math.max(mXAxis.mAxisMinimum, (float) x);
    }

    @Override
    public float getHighestVisibleX() {
        double x = mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()).x;
        return Math.min(mXAxis.mAxisMaximum, (float) x);
    }

    public float getVisibleXRange() {
        return Math.abs(getHighestVisibleX() - getLowestVisibleX());
    }

    /** The view shows at most maxXRange x units: zooming out stops there. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mViewPortHandler.setMinimumScaleX(mXAxis.mAxisRange / maxXRange);
    }

    /** The view shows at least minXRange x units: zooming in stops there. */
    public void setVisibleXRangeMinimum(float minXRange) {
        mViewPortHandler.setMaximumScaleX(mXAxis.mAxisRange / minXRange);
    }

    /**
     * Scrolls so that xValue is at the left edge (as far as the data reaches) and yValue in the
     * vertical middle (as far as the zoom allows). Before the view has a size this waits for it.
     */
    public void moveViewTo(final float xValue, final float yValue, final AxisDependency axis) {
        if (mViewPortHandler.contentWidth() <= 0f || mViewPortHandler.contentHeight() <= 0f) {
            // Only the latest pending move is kept, because a later call replaces it; the library
            // queues every such move and runs them all once the chart has a size.
            mPendingMove = new Runnable() {
                @Override
                public void run() {
                    moveViewTo(xValue, yValue, axis);
                }
            };
            return;
        }
        MPPointD pixel = getPixelForValues(xValue, yValue, axis);
        float centerY = (mViewPortHandler.contentTop() + mViewPortHandler.contentBottom()) / 2f;
        android.graphics.Matrix matrix = mViewPortHandler.getMatrixTouch();
        matrix.postTranslate(mViewPortHandler.contentLeft() - (float) pixel.x, centerY - (float) pixel.y);
        mViewPortHandler.refresh(matrix, this, true);
    }

    public boolean isFullyZoomedOut() {
        return mViewPortHandler.isFullyZoomedOut();
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public float getMinOffset() {
        return mMinOffset;
    }

    /** Least room (dp) on each side of the content. */
    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public float getExtraTopOffset() {
        // This getter and the other extra-offset getters return the dp value as it was set; the
        // library converts on set, so its getters give pixels.
        return mExtraTopOffset;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    public float getExtraBottomOffset() {
        return mExtraBottomOffset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    public float getExtraLeftOffset() {
        return mExtraLeftOffset;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = offset;
    }

    public float getExtraRightOffset() {
        return mExtraRightOffset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = offset;
    }

    public boolean isAutoScaleMinMaxEnabled() {
        return mAutoScaleMinMaxEnabled;
    }

    /** When on, each draw fits the y axes to the entries in view. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    // ---- parts

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(AxisDependency axis) {
        return axis == AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        // A null renderer is stored here, and the chart then draws no data; the library ignores
        // null and keeps the old renderer.
        mRenderer = renderer;
        if (renderer != null && mData != null) renderer.initBuffers();
    }

    public YAxisRenderer getRendererLeftYAxis() {
        return mAxisRendererLeft;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }

    public YAxisRenderer getRendererRightYAxis() {
        return mAxisRendererRight;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        mAxisRendererRight = renderer;
    }

    // ---- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When there is no listener, no data, or touch is off, the result comes from View's own
        // handling. The library always calls View's handling first and then returns false in these
        // cases, while here the chart listener runs without it.
        if (mChartTouchListener == null || mData == null || !mTouchEnabled) return super.onTouchEvent(event);
        return mChartTouchListener.onTouch(this, event);
    }

    public ChartTouchListener<?> getOnTouchListener() {
        return mChartTouchListener;
    }

    /** Replaces the listener that handles the chart's own touches (see onTouchEvent). */
    public void setOnTouchListener(ChartTouchListener<?> listener) {
        mChartTouchListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragXEnabled || mDragYEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragXEnabled = enabled;
        mDragYEnabled = enabled;
    }

    public boolean isDragXEnabled() {
        return mDragXEnabled;
    }

    public void setDragXEnabled(boolean enabled) {
        mDragXEnabled = enabled;
    }

    public boolean isDragYEnabled() {
        return mDragYEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    /** With pinch zoom both axes scale together; without, a pinch scales the axis it is wider along. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }
}
