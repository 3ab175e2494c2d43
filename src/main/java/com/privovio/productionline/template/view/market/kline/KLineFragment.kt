/*
 * Runs a market-index K-line screen made of three stacked charts, a summary list and two floating
 * labels that follow the highlighted point. The charts are a combined candle and moving-average
 * chart, a volume bar chart and a legal-person bar chart. onViewCreated binds the view, styles the
 * charts, attaches one gesture listener shared by all three, observes three view-model LiveData
 * streams, and only then subscribes to the market channel. Gestures call syncChartsMatrix and send
 * a highlight x value to the view model through setChartHighlight. highlightShowData fills the
 * price, average and volume text fields and moves the floating date and price labels to match the
 * current highlight.
 */
package com.privovio.productionline.template.view.market.kline

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentMarketKLineBinding
import com.privovio.productionline.template.extension.DateFormatStyle
import com.privovio.productionline.template.extension.PRICE_DEFAULT_COLOR_ID
import com.privovio.productionline.template.extension.PRICE_DOWN_COLOR_ID
import com.privovio.productionline.template.extension.PRICE_UP_COLOR_ID
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.extension.isNullOrEmpty
import com.privovio.productionline.template.extension.isValid
import com.privovio.productionline.template.extension.resetMatrixTransY
import com.privovio.productionline.template.extension.toNumberFormat
import com.privovio.productionline.template.extension.toStringFormat
import com.privovio.productionline.template.extension.valueFormatter
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.room.taiexhistory.TaiexHistoryEntity
import com.privovio.productionline.template.view.customview.ColorYAxisRenderer
import com.privovio.productionline.template.view.customview.CustomCombinedChartRenderer
import com.privovio.productionline.template.view.customview.HighlightClosePriceCandleStickChartRenderer
import com.privovio.productionline.template.view.customview.Lockable
import com.privovio.productionline.template.view.customview.OnChartsGestureListener
import com.privovio.productionline.template.view.customview.VerticalHighlighterBarChartRender
import com.privovio.productionline.template.view.market.data.MarketAdapter
import com.privovio.productionline.template.view.market.data.MarketPriceInfoItemData
import com.privovio.productionline.template.view.market.data.MarketVolumeInfoItemData
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import org.koin.androidx.viewmodel.ext.android.viewModel

class KLineFragment : Fragment() {
    companion object {
        // 資源常數
        // Resource Constants

        // Extra Offset
        private const val CHART_EXTRA_TOP_OFFSET = 10f
        /**
         * Extra padding around each of the three charts; MPAndroidChart reads these extra offsets
         * as dp.
         */
        private const val CHART_EXTRA_BOTTOM_OFFSET = 16f
        private const val CHART_EXTRA_LEFT_OFFSET = 10f
        private const val CHART_EXTRA_RIGHT_OFFSET = 6f

        // Axis
        private const val AXIS_TEXT_SIZE = 10f
        /**
         * Percent of the y range added above and below the data so the highest and lowest bars or
         * candles do not touch the chart edges.
         */
        private const val Y_AXIS_SPACE_PERCENT = 5f

        // Y axis
        private const val Y_AXIS_LABEL_WIDTH = 43f
        /**
         * These counts are passed with force = true, so the axis shows exactly this many evenly
         * spaced labels, for example only the minimum and maximum on the bar charts.
         */
        private const val COMBINED_CHART_Y_AXIS_LABEL_COUNT = 6
        private const val BAR_Y_AXIS_LABEL_COUNT = 2

        // X axis
        private const val X_AXIS_SPACE = 0.5f
        /**
         * Label count for the date axis of the combined chart; it is not forced, so the library
         * may show fewer labels.
         */
        private const val COMBINED_CHART_X_AXIS_LABEL_COUNT = 5

        // Highlight
        private const val HIGHLIGHT_WIDTH = 1f

        // Visible Range Limitation
        private const val VISIBLE_X_RANGE_MAXIMUM = 251f
        /**
         * Visible range limits in x-axis units (one unit per data point): a chart shows at least
         * 20 and at most 251 points at once.
         */
        private const val VISIBLE_X_RANGE_MINIMUM = 20f

        /**
         * Divisor for the minimum zoom: a data map with 300 keys gives a minimum x scale of 300 /
         * 60 = 5.
         */
        private const val X_VALUE_COUNT = 60f

        // Default Text
        private const val DEFAULT_TEXT = "-"

        fun newInstance(): KLineFragment {
            return KLineFragment()
        }
    }

    /**
     * Non-null only between onViewCreated and onDestroyView; the binding getter throws if a
     * callback reads it outside that window.
     */
    private var _binding: TemplateFragmentMarketKLineBinding? = null
    private val binding: TemplateFragmentMarketKLineBinding
        get() = _binding!!

    private val marketKLineViewModel: KLineViewModel by viewModel()

    /**
     * Backs the trend RecyclerView, which holds one price item and one volume item per market
     * event.
     */
    private val adapter by lazy { MarketAdapter() }

    /**
     * These colors are lazy and use requireContext, so the first read must happen while the
     * fragment is attached; later reads return the cached value.
     */
    private val resourcesHighlightColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.template_market_highlighter_color)
    }

    private val resourceAxisLineColor by lazy {
        ContextCompat.getColor(
            requireContext(),
            R.color.template_market_k_line_volume_chart_x_axis_line_color
        )
    }

    private val resourceAxisTextColor by lazy {
        ContextCompat.getColor(
            requireContext(),
            R.color.template_market_k_line_volume_chart_right_axis_text_color
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates the layout only; the binding is attached in onViewCreated.
        return inflater.inflate(R.layout.template_fragment_market_k_line, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = TemplateFragmentMarketKLineBinding.bind(view)

        // Charts are configured before the observers run so the first data load lands on charts
        // that already have their renderers and axis settings.
        initView()
        initChart()

        observeViewModel()
        // The subscription starts after the observers are registered, so early values from the
        // channel reach the UI.
        marketKLineViewModel.subscribeMarketChannel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment does not keep the destroyed view hierarchy while it
        // sits on the back stack.
        _binding = null
    }

    // 畫面顯示初始化
    // Set up view settings
    private fun initView() {
        binding.templateMarketTrendRecycleView.adapter = adapter
    }

    // 設定圖表樣式
    // Set up chart settings
    private fun initChart() {
        // 圖表共用設定
        // Set up common chart settings
        val charts = arrayOf<BarLineChartBase<*>>(
            binding.templateMarketTrendCandleChartCombinedChart,
            binding.templateMarketVolumeBarChart,
            binding.templateMarketLegalPersonBarChart
        )
        initChartShareSettings(*charts)

        // BarChart 共用設定
        // Set up common bar chart settings
        val barCharts = arrayOf<BarChart>(
            binding.templateMarketVolumeBarChart,
            binding.templateMarketLegalPersonBarChart
        )
        initBarChartShareSettings(*barCharts)

        initCombineChart(binding.templateMarketTrendCandleChartCombinedChart)
        initVolumeChart(binding.templateMarketVolumeBarChart)
        initLegalPersonChart(binding.templateMarketLegalPersonBarChart)

        // Listeners are attached last, after every chart has its final renderer and axis setup.
        initChartListeners(*charts)
    }

    private fun initChartShareSettings(vararg charts: BarLineChartBase<*>) {
        charts.forEach { chart ->
            chart.setDrawGridBackground(false)
            // A null no-data text means an empty chart draws nothing instead of the library's
            // placeholder message.
            chart.setNoDataText(null)
            chart.description?.isEnabled = false
            chart.legend?.isEnabled = false

            // Offset/padding settings
            chart.minOffset = 0f
            chart.extraTopOffset = CHART_EXTRA_TOP_OFFSET
            chart.extraBottomOffset = CHART_EXTRA_BOTTOM_OFFSET
            chart.extraLeftOffset = CHART_EXTRA_LEFT_OFFSET
            chart.extraRightOffset = CHART_EXTRA_RIGHT_OFFSET

            // 設定高亮顯示
            // Set up highlight
            chart.isHighlightPerDragEnabled = false
            chart.isHighlightPerTapEnabled = false

            chart.isDragEnabled = true
            chart.setScaleEnabled(true)
            chart.isScaleXEnabled = true
            // Users can zoom horizontally only; the vertical range comes from autoscaling to the
            // visible data.
            chart.isScaleYEnabled = false

            chart.isDoubleTapToZoomEnabled = false
            chart.setPinchZoom(false)

            // 預設使用右側作為主要軸
            // Use the right side as the main axis by default
            chart.axisLeft.isEnabled = false
        }
    }

    /**
     * Applies bar-only settings; the renderer draws highlights as vertical lines of
     * HIGHLIGHT_WIDTH.
     */
    private fun initBarChartShareSettings(vararg charts: BarChart) {
        charts.forEach { chart ->
            chart.renderer = VerticalHighlighterBarChartRender(
                chart,
                chart.animator,
                chart.viewPortHandler
            ).apply {
                highlightStrokeWidth = HIGHLIGHT_WIDTH
            }

            chart.axisRight.apply {
                textSize = AXIS_TEXT_SIZE
                textColor = resourceAxisTextColor
                setLabelCount(BAR_Y_AXIS_LABEL_COUNT, true)
                // Giving the y axis the same minimum and maximum width fixes its width at 43 on
                // every chart, including the combined chart, so the plot areas line up vertically
                // across the stacked charts.
                minWidth = Y_AXIS_LABEL_WIDTH
                maxWidth = Y_AXIS_LABEL_WIDTH
                setDrawGridLines(false)
                // Draws the zero line, which matters for the legal-person chart because its bars
                // can be negative.
                setDrawZeroLine(true)
                setDrawAxisLine(false)
                spaceTop = Y_AXIS_SPACE_PERCENT
                spaceBottom = Y_AXIS_SPACE_PERCENT
            }

            chart.xAxis.apply {
                // Bar charts hide their date labels; only the combined chart shows dates on its x
                // axis.
                setDrawLabels(false)
                axisLineColor = resourceAxisLineColor
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
            }
        }
    }

    // 設定 Combine 圖表
    // Set up the combined chart
    private fun initCombineChart(chart: CombinedChart) {
        // 設定 K 線
        // Override the candle stick's renderer
        chart.renderer = CustomCombinedChartRenderer(
            chart,
            candleChartRendererFactory = { combinedChart: CombinedChart ->
                HighlightClosePriceCandleStickChartRenderer(
                    combinedChart, combinedChart.animator, combinedChart.viewPortHandler
                )
            }
        )

        // Swaps in a combined renderer whose candle renderer is built by the factory above, then
        // styles the right price axis with grid lines and six forced labels.
        chart.axisRight.apply {
            textColor = resourceAxisTextColor
            textSize = AXIS_TEXT_SIZE
            axisLineColor = resourceAxisLineColor
            gridColor = ContextCompat.getColor(requireContext(), R.color.template_color_343434)
            setLabelCount(COMBINED_CHART_Y_AXIS_LABEL_COUNT, true)
            spaceTop = Y_AXIS_SPACE_PERCENT
            spaceBottom = Y_AXIS_SPACE_PERCENT
            minWidth = Y_AXIS_LABEL_WIDTH
            maxWidth = Y_AXIS_LABEL_WIDTH
            // Price labels use the shared number formatting.
            valueFormatter = valueFormatter {
                it.toNumberFormat()
            }
        }

        //  對可見範圍的 y 軸數據進行變換
        // Scale the chart's y-axis data for visible
        chart.isAutoScaleMinMaxEnabled = true

        chart.xAxis.apply {
            textColor = resourceAxisTextColor
            textSize = AXIS_TEXT_SIZE
            axisLineColor = resourceAxisLineColor
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            labelCount = COMBINED_CHART_X_AXIS_LABEL_COUNT
            // Half an x unit of space at both ends keeps the first and last candles from being cut
            // off by the axis bounds.
            spaceMax = X_AXIS_SPACE
            spaceMin = X_AXIS_SPACE
        }
    }

    private fun initVolumeChart(chart: BarChart) {
        // Volume bars always start at zero; only the top of the axis follows the visible data
        // through autoscaling.
        chart.axisRight.axisMinimum = 0f

        chart.isAutoScaleMinMaxEnabled = true
    }

    /**
     * Gives the legal-person chart a right-axis renderer that colors each label by the sign of its
     * value, using the same up and down colors as prices.
     */
    private fun initLegalPersonChart(chart: BarChart) {
        chart.apply {
            // 使用客製化的 Y 軸繪圖器，用以設定文字顏色
            // Use custom Y-axis renderer for setting the text color
            axisRight
            rendererRightYAxis = object : ColorYAxisRenderer(
                chart.viewPortHandler,
                chart.getAxis(YAxis.AxisDependency.RIGHT),
                chart.getTransformer(YAxis.AxisDependency.RIGHT)
            ) {
                // 依數值正負決定文字顏色
                // The label color depends on whether the value is positive or negative.
                override fun getLabelColor(value: Float, text: String): Int {
                    return context.getColorCompat(value.toDouble().getColorIdByPositiveOrNegative())
                }
            }
        }
    }

    /**
     * One listener instance serves all charts; interactChart is set by each chart's touch listener
     * before the gesture callbacks run, so the callbacks know which chart the finger is on.
     */
    private fun initChartListeners(vararg charts: BarLineChartBase<*>) {
        val chartGestureListener = object : OnChartsGestureListener(charts = charts.toList()) {
            // True while a long-press highlight is showing, so the analytics event fires once per
            // highlight session instead of on every drag step; a single tap or a touch that finds
            // no entry resets it.
            private var hasHighlight = false
            // Set on the first translate of a gesture and cleared in onGestureEnd, so
            // logFlingEvent runs at most once per gesture.
            private var hasFling = false

            override fun onGestureStart(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture,
            ) {}

            override fun onGestureEnd(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture,
            ) {
                // Undoes the long-press mode: lets the parent intercept touches again, turns drag
                // highlighting off and turns horizontal panning back on.
                interactChart?.apply {
                    (this as? Lockable)?.setForceLockParent(false)

                    isHighlightPerDragEnabled = false
                    isDragXEnabled = true
                }

                hasFling = false
            }

            override fun onSingleTapped(me: MotionEvent) {
                // A single tap clears the highlight on every chart; NaN is the clear signal that
                // setChartHighlight understands.
                setChartHighlight(Float.NaN, charts)

                hasHighlight = false
            }

            override fun onDoubleTapped(me: MotionEvent) {}

            // A long press locks the parent so it cannot steal the touch, and swaps panning for
            // drag highlighting so moving the finger moves the highlight instead of the chart.
            override fun onLongPressed(me: MotionEvent) {
                interactChart?.apply {
                    (this as? Lockable)?.setForceLockParent(true)

                    isHighlightPerDragEnabled = true
                    isDragXEnabled = false

                    // When no entry is near the touch point, the highlight is cleared on all
                    // charts and the highlight state is reset.
                    val entry = getHighlightByTouchPoint(me.x, me.y)
                    if (entry != null) {
                        if (!hasHighlight) {
                            hasHighlight = true
                            logHighLightEvent()
                        }

                        setChartHighlight(entry.x, charts)
                    } else {
                        hasHighlight = false
                        setChartHighlight(Float.NaN, charts)
                    }
                }
            }

            override fun onFling(
                me1: MotionEvent,
                me2: MotionEvent,
                velocityX: Float,
                velocityY: Float,
            ) {
                // Flings and pinches both resync the charts, then re-center the legal-person y
                // axis for the new visible x range.
                syncChartsMatrix()

                // 用於強制 Autoscale by x-min/max
                binding.templateMarketLegalPersonBarChart.scaleVisibleYAxisRange()
            }

            override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
                syncChartsMatrix()

                // 用於強制 Autoscale by x-min/max
                binding.templateMarketLegalPersonBarChart.scaleVisibleYAxisRange()
            }

            override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {
                syncChartsMatrix()

                interactChart?.apply {
                    // Uses exact float comparisons: when the view is already at an end of the data
                    // and the drag pushes further past it, the code skips the rescale and label
                    // moves below. The fling flag and the legal-person rescale after the apply
                    // block still run.
                    val isMaxPosition = highestVisibleX == xAxis.axisMaximum
                    val isMinPosition = lowestVisibleX == xAxis.axisMinimum
                    if ((isMaxPosition && dX < 0) || (isMinPosition && dX > 0)) {
                        return@apply
                    }

                    // Update the scale in candle stick
                    binding.templateMarketTrendCandleChartCombinedChart.autoScale()

                    // For the real-time updating data
                    binding.templateMarketHighlightDateTextView.also {
                        updateHighlightingDataPosition(it, binding.templateMarketTrendCandleChartCombinedChart)
                    }

                    // For the real-time updating data
                    binding.templateMarketHighlightPriceTextView.also {
                        // The price label is shifted by dY only when the combined chart itself is
                        // being dragged; drags on the bar charts pass 0.
                        updateHighlightingPricePosition(it, binding.templateMarketTrendCandleChartCombinedChart, if (this != binding.templateMarketTrendCandleChartCombinedChart) 0f else dY)
                    }
                }

                // Logs at most one fling event per gesture; hasFling is reset in onGestureEnd.
                if (!hasFling) {
                    hasFling = true
                    logFlingEvent()
                }

                // 用於強制 Autoscale by x-min/max
                binding.templateMarketLegalPersonBarChart.scaleVisibleYAxisRange()
            }

            private fun logHighLightEvent() {
                AnalyticsLogger.compositeIndexKLineHighLightShow()
            }

            private fun logFlingEvent() {
            }
        }

        // Sends any selection made through library highlighting to all charts. setChartHighlight
        // calls the library highlight methods with callListener false, so this listener is not
        // called again.
        val valueSelectedListener = object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight?) {
                setChartHighlight(e.x, charts)
            }

            override fun onNothingSelected() {
                setChartHighlight(Float.NaN, charts)
            }
        }

        charts.forEach { chart ->
            chart.setTouchEnabled(true)
            chart.onChartGestureListener = chartGestureListener
            // Only records which chart is being touched; returning false lets the chart's own
            // touch handling process the event as usual.
            chart.setOnTouchListener { _, _ ->
                chartGestureListener.interactChart = chart

                false
            }
            chart.setOnChartValueSelectedListener(valueSelectedListener)
        }
    }

    private fun observeViewModel() {
        // Each market event replaces the list with a price item under the fixed symbol "TWA00" and
        // a volume item.
        marketKLineViewModel.marketItemInfo.observe(viewLifecycleOwner) { klineEvent ->
            val marketPriceItem = MarketPriceInfoItemData(
                "TWA00",
                klineEvent.closePrice,
                klineEvent.changePrice,
                klineEvent.changePercentage
            )
            val marketVolumeItem = MarketVolumeInfoItemData(
                klineEvent.singleVolume,
                klineEvent.totalVolume,
                klineEvent.timeInMillis
            )
            val items = listOf(marketPriceItem, marketVolumeItem)
            adapter.submitList(items)
        }

        // For each new data set, styles the chart data sets by label, computes the zoom limit,
        // then loads each chart.
        marketKLineViewModel.kLineShowData.observe(viewLifecycleOwner) { data ->
            val combinedData = data.combinedData
            val volumeBarData = data.volumeBarData
            val legalPersonBarData = data.legalPersonBarData

            combinedData.run {
                // Labels are matched ignoring case; a missing data set, or one of an unexpected
                // type, is left unstyled.
                getDataSetByLabel("TAIEX_CANDLE_DATA_SET", true)?.also {
                    (it as? CandleDataSet)?.apply {
                        formatCandleDataSet(this)
                    }
                }
                getDataSetByLabel("MA5_DATA_SET_LABEL", true)?.also {
                    (it as? LineDataSet)?.apply {
                        formatMaDataSet(this, R.color.template_market_k_line_ma5_line_color)
                    }
                }
                getDataSetByLabel("MA20_DATA_SET_LABEL", true)?.also {
                    (it as? LineDataSet)?.apply {
                        formatMaDataSet(this, R.color.template_market_k_line_ma20_line_color)
                    }
                }
                getDataSetByLabel("MA60_DATA_SET_LABEL", true)?.also {
                    (it as? LineDataSet)?.apply {
                        formatMaDataSet(this, R.color.template_market_k_line_ma60_line_color)
                    }
                }
            }

            volumeBarData.run {
                getDataSetByLabel("VOLUME_BAR_DATA_SET", true)?.also {
                    (it as? BarDataSet)?.apply {
                        // The volume bars get the history list so each bar can be colored by that
                        // day's price change.
                        formatBarDataSet(this, data.histories)
                    }
                }
            }

            legalPersonBarData.run {
                getDataSetByLabel("LEGAL_PERSON_BAR_DATA_SET", true)?.also {
                    (it as? BarDataSet)?.apply {
                        formatBarDataSet(this)
                    }
                }
            }

            // 取得至少需要多少 zoom
            val minZoomScaleXValue =
                data.indexDataMap.keys.size.toFloat().let { size ->
                    if (size < X_VALUE_COUNT) 1f else size / X_VALUE_COUNT
                }

            // 更新蠟燭圖資料
            binding.templateMarketTrendCandleChartCombinedChart.apply {
                // Emptiness is checked before the new data is assigned, so only the first
                // non-empty load resets the vertical translation and jumps to the latest data;
                // later updates just redraw and keep the user's pan position.
                val isFirstSetting = this.data.isNullOrEmpty()
                this.data = data.combinedData

                // 重置縮放的最小值
                viewPortHandler.setMinMaxScaleX(minZoomScaleXValue, minZoomScaleXValue)

                // The incoming data must also be non-empty; an empty first load leaves the
                // first-load setup for the next update.
                if (isFirstSetting && !combinedData.isNullOrEmpty()) {
                    // 重置 Transform matrix
                    resetMatrixTransY()

                    // 顯示在資料的最右邊
                    moveViewTo(
                        this.data.xMax,
                        this.data.yMax,
                        YAxis.AxisDependency.RIGHT
                    )
                } else {
                    invalidate()
                }

                // 設定最大可顯示範圍
                setVisibleXRangeMaximum(VISIBLE_X_RANGE_MAXIMUM)
                // These range limits are applied after the scale limits set above, and they also
                // change the viewport's x scale limits.
                setVisibleXRangeMinimum(VISIBLE_X_RANGE_MINIMUM)

                // 設定 x 軸顯示格式
                xAxis.valueFormatter = valueFormatter {
                    // Each x value is looked up as a key in indexDataMap and shown as a
                    // Taiwan-time month/date; x values with no entry show "-".
                    data.indexDataMap[it]?.let { dateInMillis ->
                        Calendar.getInstance().getTaiwanTime(dateInMillis).time.toStringFormat(
                            DateFormatStyle.MONTH_SLASH_DATE_FORMATTER
                        )
                    } ?: DEFAULT_TEXT
                }
            }

            // 更新交易量資料
            binding.templateMarketVolumeBarChart.apply {
                val isFirstSetting = this.data.isNullOrEmpty()
                this.data = data.volumeBarData

                // 重置縮放的最小值
                viewPortHandler.setMinMaxScaleX(minZoomScaleXValue, minZoomScaleXValue)

                if (isFirstSetting && !volumeBarData.isNullOrEmpty()) {
                    // 重置 Transform matrix
                    resetMatrixTransY()

                    // 顯示在資料的最右邊
                    moveViewTo(
                        this.data.xMax,
                        this.data.yMax,
                        YAxis.AxisDependency.RIGHT
                    )
                } else {
                    invalidate()
                }

                // 設定最大可顯示範圍
                setVisibleXRangeMaximum(VISIBLE_X_RANGE_MAXIMUM)
                setVisibleXRangeMinimum(VISIBLE_X_RANGE_MINIMUM)
            }

            // 更新法人買賣超資料
            binding.templateMarketLegalPersonBarChart.apply {
                val isFirstSetting = this.data.isNullOrEmpty()
                this.data = data.legalPersonBarData

                // The legal-person chart re-centers its y axis on zero as soon as new data
                // arrives, before it is positioned.
                scaleVisibleYAxisRange()

                // 重置縮放的最小值
                viewPortHandler.setMinMaxScaleX(minZoomScaleXValue, minZoomScaleXValue)

                if (isFirstSetting && !legalPersonBarData.isNullOrEmpty()) {
                    // 重置 Transform matrix
                    resetMatrixTransY()

                    // 顯示在資料的最右邊
                    moveViewTo(
                        this.data.xMax,
                        this.data.yMax,
                        YAxis.AxisDependency.RIGHT
                    )
                } else {
                    invalidate()
                }

                // 設定最大可顯示範圍
                setVisibleXRangeMaximum(VISIBLE_X_RANGE_MAXIMUM)
                setVisibleXRangeMinimum(VISIBLE_X_RANGE_MINIMUM)
            }
        }

        // Fills the detail fields with two-decimal values for the highlighted point, then moves
        // the floating labels.
        marketKLineViewModel.highlightShowData.observe(viewLifecycleOwner) { data ->
            binding.templateMarketOpenPriceTextView.text =
                data.openPrice.toNumberFormat(count = 2)
            binding.templateMarketHighPriceTextView.text =
                data.highPrice.toNumberFormat(count = 2)
            binding.templateMarketLowPriceTextView.text =
                data.lowPrice.toNumberFormat(count = 2)
            binding.templateMarketClosePriceTextView.text =
                data.closePrice.toNumberFormat(count = 2)
            binding.templateMarketMa5TextView.text =
                data.fiveDayAverageLine.toNumberFormat(count = 2)
            binding.templateMarketMa20TextView.text =
                data.twentyDayAverageLine.toNumberFormat(count = 2)
            binding.templateMarketMa60TextView.text =
                data.sixtyDayAverageLine.toNumberFormat(count = 2)
            val totalVolumeValueText = StringBuilder().run {
                append(data.totalVolumeInHundredMillion.toNumberFormat(count = 2))
                append(getString(R.string.template_hundred_million_quantifier))
                toString()
            }

            binding.templateMarketTotalVolumeTextView.text = totalVolumeValueText

            val legalPersonValueText = StringBuilder().run {
                // Converts thousands to hundred millions (1,000 × 100,000 = 100,000,000): 250,000
                // becomes 2.50 with the hundred-million unit.
                append((data.legalPersonTradeInThousand / 100_000.0).toNumberFormat(count = 2))
                append(getString(R.string.template_hundred_million_quantifier))
                toString()
            }
            binding.templateMarketLegalPersonValueTextView.text = legalPersonValueText

            // The candle chart is autoscaled before the labels are placed, so the pixel positions
            // use the current y range.
            binding.templateMarketTrendCandleChartCombinedChart.autoScale()

            val isValidIndex = data.highlightXIndex.isValid()
            binding.templateMarketHighlightDateTextView.also { textView ->
                if (isValidIndex && data.timeInMillis != 0L) {
                    textView.text =
                        Calendar.getInstance().getTaiwanTime(data.timeInMillis).time.toStringFormat(
                            DateFormatStyle.MONTH_SLASH_DATE_FORMATTER
                        )
                }

                updateHighlightingDataPosition(textView, binding.templateMarketTrendCandleChartCombinedChart)
            }

            binding.templateMarketHighlightPriceTextView.also { textView ->
                val closePrice = data.closePrice

                if (isValidIndex && closePrice.isValid()) {
                    textView.text = closePrice.toNumberFormat(count = 2)
                }

                updateHighlightingPricePosition(textView, binding.templateMarketTrendCandleChartCombinedChart)
            }
        }
    }

    // 更新顯示資料的標籤位置
    internal fun updateHighlightingDataPosition(textView: TextView, chart: BarLineChartBase<*>) {
        // Without a highlight the date label is hidden. Otherwise it is shown only if the
        // highlight lies within the visible x range, with a 0.1 tolerance so a point at either
        // edge still counts.
        if (chart.highlighted.isNullOrEmpty()) {
            textView.visibility = View.GONE
            return
        }

        chart.highlighted.first().run {
            val valueX = x
            val lowestXPosition = chart.lowestVisibleX - 0.1f
            val highestXPosition = chart.highestVisibleX + 0.1f
            val isHighlightVisible = valueX in lowestXPosition..highestXPosition

            textView.isVisible = isHighlightVisible
            if (!isHighlightVisible) {
                return
            }

            // textWidth + paddingLeft + paddingRight
            val textWidth = textView.paint.measureText(textView.text?.toString() ?: "") +
                textView.paddingStart + textView.paddingEnd // 取得文字寬度+padding的長度
            // Centers the label on the highlight: a highlight at pixel 200 with a label 60 px wide
            // (text plus padding) gives a start margin of 170.
            val currentXPosition = with(chart) {
                getPixelForValues(valueX, Float.NaN, YAxis.AxisDependency.RIGHT).x - textWidth / 2.0
            }

            val layoutParams = (textView.layoutParams as ConstraintLayout.LayoutParams)
            layoutParams.run {
                // A negative margin is clamped to 0, so near the left edge the label is pinned
                // there instead of being centered. Reassigning the layout params triggers a new
                // layout.
                marginStart = currentXPosition.roundToInt().coerceAtLeast(0)
                textView.layoutParams = layoutParams
            }
        }
    }

    // 更新顯示資料的標籤位置
    internal fun updateHighlightingPricePosition(textView: TextView, chart: BarLineChartBase<*>, dy: Float = 0f) {
        // Shows the price label only while a highlight exists; the check further down can still
        // hide it when the price is outside the y axis bounds.
        val isValidXIndex = !chart.highlighted.isNullOrEmpty()
        textView.isVisible = isValidXIndex

        if (!isValidXIndex) {
            return
        }

        chart.highlighted.first().run {
            val value = y
            val yAxisRight = chart.axisRight
            // Pixel y of the highlighted price minus half the label's measured height, so the
            // label is vertically centered on the price.
            val currentYPosition = value.let { v ->
                with(chart) {
                    getPixelForValues(
                        Float.NaN,
                        v,
                        yAxisRight.axisDependency
                    ).y - textView.measuredHeight / 2
                }
            }

            val lowestYPosition = yAxisRight.axisMinimum
            val highestYPosition = yAxisRight.axisMaximum
            // Compares against the axis bounds, which autoscaling keeps close to the visible data.
            val isHighlightPriceVisible = value in lowestYPosition..highestYPosition

            // 當 Y 軸可視範圍的位置不在 Highlight 時, 隱藏掉資料
            textView.isVisible = isHighlightPriceVisible

            // Subtracts the drag offset and adds the chart's top edge to turn the chart-relative
            // pixel into a position within the label's parent.
            textView.y = currentYPosition.toFloat() - dy + chart.top
        }
    }

    // 設定高亮數據資訊
    internal fun setChartHighlight(xIndex: Float, charts: Array<out BarLineChartBase<*>>) {
        // Stores the x value in the view model and highlights every chart at that x; a NaN value
        // clears all highlights instead.
        marketKLineViewModel.setHighlightXIndex(xIndex)

        charts.forEach { chart ->
            when {
                xIndex.isNaN() -> {
                    chart.highlightValue(null, false)
                }
                chart is CombinedChart -> {
                    // The combined chart gets one highlight per child data object, and only its
                    // candle data yields one. The highlight sits at the candle's close price and
                    // carries dataIndex so the combined chart can tell which child data it belongs
                    // to.
                    val highlights = chart.data.allData.mapIndexedNotNull { dataIndex, data ->
                        // 設定 Highlighting 的對應位置
                        when (data) {
                            is CandleData -> {
                                // The candle is looked up by x with no y constraint, so the
                                // library returns the entry nearest that x value.
                                data.getDataSetByLabel(
                                    "TAIEX_CANDLE_DATA_SET",
                                    true
                                )?.let { candleDataSet ->
                                    candleDataSet.getEntryForXValue(xIndex, Float.NaN)?.let { entry ->
                                        Highlight(
                                            entry.x,
                                            entry.close,
                                            data.getIndexOfDataSet(candleDataSet)
                                        ).apply {
                                            this.dataIndex = dataIndex
                                        }
                                    }
                                }
                            }
                            else -> null
                        }
                    }

                    // If no candle was found, the array is empty and the combined chart shows no
                    // highlight.
                    chart.highlightValues(highlights.toTypedArray())
                }
                else -> {
                    // The bar charts highlight their first data set at the same x; passing false
                    // keeps the selection listener from being called.
                    chart.highlightValue(xIndex, 0, false)
                }
            }
        }
    }

    // 設定 CandleDataSet
    private fun formatCandleDataSet(dataSet: CandleDataSet) {
        // Styles the candles as filled bodies in the app's up, down and neutral price colors, with
        // shadows matching the candle color and highlight lines in the shared highlight color.
        dataSet.apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            highlightLineWidth = HIGHLIGHT_WIDTH
            highLightColor = resourcesHighlightColor

            // 關閉顯示文字數值
            setDrawValues(false)

            // 設定蠟燭圖顏色
            decreasingColor = requireContext().getColorCompat(PRICE_DOWN_COLOR_ID)
            decreasingPaintStyle = Paint.Style.FILL
            increasingColor = requireContext().getColorCompat(PRICE_UP_COLOR_ID)
            increasingPaintStyle = Paint.Style.FILL
            neutralColor = requireContext().getColorCompat(PRICE_DEFAULT_COLOR_ID)

            // 是否要根據漲跌變換陰影顏色
            shadowColorSameAsCandle = true
        }
    }

    // 設定 MaLineDataSet
    private fun formatMaDataSet(dataSet: LineDataSet, @ColorRes colorId: Int) {
        // Moving-average lines have no circles or values, and highlighting is turned off so only
        // the candles react to a highlight.
        dataSet.apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            // 關閉顯示文字數值
            setDrawValues(false)
            setDrawCircles(false)
            color = ContextCompat.getColor(requireContext(), colorId)
            isHighlightEnabled = false
        }
    }

    // 設定 BarDataSet
    private fun formatBarDataSet(
        dataSet: BarDataSet,
        histories: List<TaiexHistoryEntity> = emptyList(),
    ) {
        dataSet.apply {
            axisDependency = YAxis.AxisDependency.RIGHT

            // 關閉顯示文字數值
            setDrawValues(false)

            // 設定高亮顯示顏色
            highLightColor = resourcesHighlightColor
            // Chooses bar colors by data set label: volume bars follow the sign of the history's
            // price change at the same position, legal-person bars follow the sign of their own
            // value, and any other set uses the default color.
            val colors = when (this.label) {
                "VOLUME_BAR_DATA_SET" -> {
                    histories.map {
                        requireContext().getColorCompat(it.changePrice.getColorIdByPositiveOrNegative())
                    }
                }

                "LEGAL_PERSON_BAR_DATA_SET" -> {
                    // A negative bar gets the down color and a positive bar the up color.
                    values.map {
                        requireContext().getColorCompat(it.y.getColorIdByPositiveOrNegative())
                    }
                }

                else -> {
                    List(values.size) {
                        requireContext().getColorCompat(PRICE_DEFAULT_COLOR_ID)
                    }
                }
            }

            setColors(colors)
        }
    }

    /**
     * 用於縮放可見範圍的 y 軸
     * scaleVisibleYAxisRange
     */
    internal fun BarChart.scaleVisibleYAxisRange() {
        // Recomputes the y range from the visible x window only and makes the right axis symmetric
        // around zero. Example: a visible range of -30 to 80 becomes an axis from -80 to 80, which
        // keeps the zero line centered.
        val lowestVisibleX = lowestVisibleX
        val highestVisibleX = highestVisibleX

        // Limits the data's y min and max to the visible x range before the axis is calculated.
        data.calcMinMaxY(lowestVisibleX, highestVisibleX)

        xAxis.calculate(data.xMin, data.xMax)

        // calculate for right axis, symmetric around zero
        val yMin: Float
        val yMax: Float

        axisRight.apply {
            if (isEnabled) {
                yMin = data.getYMin(YAxis.AxisDependency.RIGHT)
                yMax = data.getYMax(YAxis.AxisDependency.RIGHT)
                // The larger absolute value sets both bounds of the axis.
                val absYMax = max(abs(yMin), abs(yMax))
                axisRight.calculate(-absYMax, absYMax)
            }
        }

        // Recomputes offsets so the chart's layout matches the new axis range.
        calculateOffsets()
    }
}
