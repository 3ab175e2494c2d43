/*
 * Shows a market trend screen with a price line chart stacked above a volume bar chart, a price
 * summary and a two-row price list. onViewCreated creates the binding, configures both charts,
 * starts observing the view model and only then asks it to subscribe to the market channel. A long
 * press on either chart reports an x index to the view model and highlights the same x on both
 * charts. The view model answers through highlightData, which fills a floating panel placed on the
 * side away from the touched point. The binding is valid only between onViewCreated and
 * onDestroyView.
 */
package com.privovio.productionline.template.view.market.trend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentMarketTrendBinding
import com.privovio.productionline.template.extension.DateFormatStyle
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.extension.toNumberFormat
import com.privovio.productionline.template.extension.toNumberUnitFormat
import com.privovio.productionline.template.extension.toStringFormat
import com.privovio.productionline.template.extension.valueFormatter
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.view.customview.chart.listener.ChartGestureListenerAdapter
import com.privovio.productionline.template.view.customview.Lockable
import com.privovio.productionline.template.view.customview.VerticalHighlighterBarChartRender
import com.privovio.productionline.template.view.market.data.MarketAdapter
import com.privovio.productionline.template.view.market.data.MarketPriceInfoItemData
import com.privovio.tools_android.extension.updateConstraintSet
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

/**
 * 大盤走勢圖表頁面
 */
class TrendFragment : Fragment() {

    private var _binding: TemplateFragmentMarketTrendBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding: TemplateFragmentMarketTrendBinding
        get() = _binding!!

    private val trendViewModel: TrendViewModel by viewModel()

    /**
     * Created once per fragment instance, so it outlives view recreation and is attached again to
     * each new RecyclerView in initView.
     */
    private val adapter by lazy {
        MarketAdapter()
    }

    /**
     * Needs an attached context; it is first read from the observers through formatLineDataSet or
     * formatBarDataSet.
     */
    private val resourcesHighlightColor: Int by lazy {
        ContextCompat.getColor(
            requireContext(),
            R.color.template_market_highlighter_color
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only inflates here; the binding is bound to the inflated view in onViewCreated.
        return inflater.inflate(R.layout.template_fragment_market_trend, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = TemplateFragmentMarketTrendBinding.bind(view)
        // Charts and the adapter are set up before observers start, so the first chart data or
        // list delivered lands on configured views.
        initView()
        observeViewModel()
        trendViewModel.subscribeMarketChannel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not hold a destroyed view hierarchy.
        _binding = null
    }

    private fun initView() {
        binding.templateMarketTrendRecycleView.adapter = adapter
        initChart()
    }

    private fun initChart() {
        with(binding) {
            initSharedChartSetting(templateMarketPriceTrendLineChart)
            initSharedChartSetting(templateMarketVolumeTrendBarChart)

            initLineChart(templateMarketPriceTrendLineChart)
            initBarChart(templateMarketVolumeTrendBarChart)

            initChartListeners(
                templateMarketPriceTrendLineChart,
                templateMarketVolumeTrendBarChart,
            )
        }
    }

    /**
     * Disables every zoom and all tap highlighting, and disables drag highlighting until a long
     * press. Dragging stays enabled. Both charts get the same fixed x range and fixed left-axis
     * width, so equal x values line up vertically.
     */
    private fun initSharedChartSetting(chart: BarLineChartBase<*>) {
        chart.setDrawGridBackground(false)
        chart.description?.isEnabled = false
        chart.legend?.isEnabled = false
        chart.setNoDataText(null)
        chart.setMinOffset(0f)
        chart.setExtraLeftOffset(CHART_EXTRA_LEFT_OFFSET)
        chart.setExtraRightOffset(CHART_EXTRA_RIGHT_OFFSET)
        chart.isHighlightPerDragEnabled = false

        chart.isHighlightPerTapEnabled = false
        chart.isDragEnabled = true
        chart.setScaleEnabled(false)
        chart.setDoubleTapToZoomEnabled(false)
        chart.setPinchZoom(false)
        chart.setScaleYEnabled(false)
        chart.setScaleXEnabled(false)

        val context = chart.context
        val textColor = context.getColorCompat(R.color.template_market_axis_color)

        chart.xAxis.apply {
            this.textColor = textColor
            textSize = AXIS_TEXT_SIZE
            axisLineColor = textColor
            position = XAxis.XAxisPosition.BOTTOM
            axisMinimum = 0f
            // The x range is fixed rather than fitted to the data. Entries past 300 are not shown,
            // and a short data set leaves empty space on the right.
            axisMaximum = 300f

            setDrawGridLines(false)
        }

        chart.axisRight.apply {
            axisLineColor = textColor
            // The right axis draws only its line, which closes the plot area without adding
            // labels.
            setDrawLabels(false)
            setDrawGridLines(false)
            xOffset = 10f
        }

        chart.axisLeft.apply {
            this.textColor = textColor
            textSize = AXIS_TEXT_SIZE
            axisLineColor = textColor
            // Equal min and max fix the left axis width in dp. Both charts therefore start their
            // plot area at the same horizontal position, whatever their label lengths.
            this.minWidth = Y_AXIS_LABEL_WIDTH
            this.maxWidth = Y_AXIS_LABEL_WIDTH
            setDrawGridLines(false)
        }
    }

    private fun initLineChart(chart: BarLineChartBase<*>) {
        // 上下層圖表靠太近的adjustment
        chart.setExtraTopOffset(CHART_EXTRA_TOP_OFFSET)
        // The line chart hides its x labels; only the bar chart below shows time labels.
        chart.setExtraBottomOffset(LINE_EXTRA_BOTTOM_OFFSET)
        chart.xAxis.setDrawLabels(false)

        val dash = getString(R.string.template_dash)
        chart.axisLeft.apply {
            this.setLabelCount(5)
            // NaN values are shown as a dash instead of a number.
            valueFormatter = valueFormatter {
                when {
                    it.isNaN() -> dash
                    else -> it.toNumberFormat()
                }
            }
        }
    }

    private fun initBarChart(chart: BarChart) {
        chart.setExtraBottomOffset(CHART_EXTRA_BOTTOM_OFFSET)
        // Swaps in a custom renderer for this bar chart, built from the chart's own animator and
        // viewport handler.
        chart.renderer = VerticalHighlighterBarChartRender(
            chart,
            chart.animator,
            chart.viewPortHandler
        )

        chart.axisLeft.apply {
            axisMinimum = 0f
            setLabelCount(3)
            val dash = getString(R.string.template_dash)
            valueFormatter = valueFormatter {
                when {
                    it.isNaN() -> dash
                    // The axis starts at 0, so the bottom label carries the unit. Every other
                    // value uses plain number formatting.
                    it == 0.0f -> "0(億)"
                    else -> it.toNumberFormat()
                }
            }
        }
    }

    private fun initChartListeners(vararg charts: BarLineChartBase<*>) {
        // A NaN x clears the highlight on every chart. Any other x highlights data set 0 at that x
        // on every chart. The view model is updated first. callListener is false, so these calls
        // do not fire onValueSelected again and cannot loop back here.
        val highlightChart = { xIndex: Float ->
            trendViewModel.setHighlightXIndex(xIndex)
            charts.forEach { chart ->
                if (xIndex.isNaN()) {
                    chart.highlightValue(null, false)
                } else {
                    chart.highlightValue(xIndex, 0, false)
                }
            }
        }

        // Fired by a chart when drag highlighting picks an entry during a long press, so the other
        // chart follows the finger.
        val onChartValueSelectedListener = object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                highlightChart(e.x)
            }

            override fun onNothingSelected() {
                highlightChart(Float.NaN)
            }
        }
        charts.forEach { chart ->
            chart.isTouchEnabled = true
            // Tracks this chart's highlight session in the closure; it exists only so the
            // analytics event is not logged on every long-press callback.
            var hasHighlight = false
            chart.onChartGestureListener = object : ChartGestureListenerAdapter() {
                private fun logHighLightEvent() {
                    AnalyticsLogger.compositeIndexTrendHighLightShow()
                }

                // The parent lock set here is released in onGestureEnd.
                override fun onLongPressed(me: MotionEvent) {
                    (chart as? Lockable)?.let {
                        it.setForceLockParent(true)
                    }
                    // Drag highlighting stays on only from the long press until onGestureEnd, so
                    // ordinary drags outside a long press keep panning.
                    chart.isHighlightPerDragEnabled = true

                    // The x of the entry nearest the touch, or NaN when the touch hits no entry.
                    val highlightXIndex = chart.getHighlightByTouchPoint(me.x, me.y)?.x ?: Float.NaN
                    if (highlightXIndex.isNaN().not()) {
                        // Logs when no session is active or the chart has lost its highlight. A
                        // first long press logs, and a second one while highlighted does not.
                        // After a tap clears the highlight, the next long press logs again.
                        if (!hasHighlight || !chart.valuesToHighlight()) {
                            hasHighlight = true
                            logHighLightEvent()
                        }
                    } else {
                        // A long press that misses every entry ends the session and clears both
                        // charts through highlightChart(NaN).
                        hasHighlight = false
                    }
                    highlightChart(highlightXIndex)
                }

                // A single tap clears the highlight on both charts and in the view model and
                // resets the session flag.
                override fun onSingleTapped(me: MotionEvent) {
                    highlightChart(Float.NaN)
                    hasHighlight = false
                }

                override fun onGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
                    (chart as? Lockable)?.let {
                        it.setForceLockParent(false)
                    }
                    chart.isHighlightPerDragEnabled = false
                }
            }
            chart.setOnChartValueSelectedListener(onChartValueSelectedListener)
        }
    }

    private fun observeViewModel() {
        with(trendViewModel) {
            // The TWA00 snapshot fills the summary views. Highest and lowest are colored by
            // comparing them with the previous close.
            marketItemInfo.observe(viewLifecycleOwner) { event ->
                val itemData = event.twa00Realtime
                val previousClosePrice = itemData.previousClosePrice

                binding.templateMarketOpenPriceTextView.text = itemData.openPrice.toNumberFormat(count = 2)

                binding.templateMarketHighestPriceTextView.apply {
                    val highestPrice = itemData.highestPrice
                    text = highestPrice.toNumberFormat(count = 2)
                    setTextColor(requireContext().getColorCompat(highestPrice.getColorIdByPositiveOrNegative(previousClosePrice)))
                }

                binding.templateMarketLowestPriceTextView.apply {
                    val lowestPrice = itemData.lowestPrice
                    text = lowestPrice.toNumberFormat(count = 2)
                    setTextColor(requireContext().getColorCompat(lowestPrice.getColorIdByPositiveOrNegative(previousClosePrice)))
                }

                binding.templateMarketPreviousClosePriceTextView.text = previousClosePrice.toNumberFormat(count = 2)
                binding.templateMarketTrendGrowthCountTextView.text = itemData.upCount.toNumberFormat()
                binding.templateMarketTrendShrinkCountTextView.text = itemData.downCount.toNumberFormat()
                binding.templateMarketTotalVolumeTextView.text = itemData.totalVolume.toNumberUnitFormat(count = 1)

                val targetTxf1 = event.txf1Realtime
                // The list order is fixed: TWA00 first, then TXF1, each with its close, change and
                // change percentage.
                val itemInfoList = listOf(
                    MarketPriceInfoItemData(
                        commodityId = "TWA00",
                        closePrice = itemData.closePrice,
                        changePrice = itemData.priceChange,
                        changePercentage = itemData.priceChangePercentage
                    ),
                    MarketPriceInfoItemData(
                        commodityId = "TXF1",
                        closePrice = targetTxf1.closePrice,
                        changePrice = targetTxf1.priceChange,
                        changePercentage = targetTxf1.priceChangePercentage
                    )
                )
                // Replaces the whole list on each emission; the adapter receives a new two-item
                // list every time.
                adapter.submitList(itemInfoList)
            }

            chartShowData.observe(viewLifecycleOwner) { data ->
                data.lineData.getDataSetByLabel("TWA00_PRICE_DATA_SET_LABEL", true)?.let {
                    if (it is LineDataSet) {
                        formatLineDataSet(it, R.color.template_market_trend_twa00_line_color)
                    }
                    it.isHighlightEnabled = false
                }
                data.lineData.getDataSetByLabel("TXF1_PRICE_DATA_SET_LABEL", true)?.let {
                    if (it is LineDataSet) {
                        formatLineDataSet(it, R.color.template_market_trend_txf1_line_color)
                    }
                }
                data.barData.getDataSetByLabel("TWA00_VOLUME_DATA_SET_LABEL", true)?.let {
                    if (it is BarDataSet) {
                        formatBarDataSet(it)
                    }
                }

                binding.templateMarketPriceTrendLineChart.apply {
                    // Setting data and then calling invalidate redraws the chart with the new
                    // entries.
                    this.data = data.lineData
                    this.invalidate()
                }

                binding.templateMarketVolumeTrendBarChart.apply {
                    this.data = data.barData
                    this.invalidate()

                    // Rebuilt on every emission so it captures the current openTimeInMillis. Each
                    // x is treated as a minute offset from the open, and only whole hours get a
                    // label. For example, with an open at 09:00, x=30 gives 09:30 and no label,
                    // while x=60 gives 10:00, which is labelled.
                    this.xAxis.valueFormatter = valueFormatter {
                        val calendar = Calendar.getInstance().getTaiwanTime(data.openTimeInMillis)
                        calendar.add(Calendar.MINUTE, it.toInt())
                        when (calendar.get(Calendar.MINUTE)) {
                            0 -> {
                                calendar.time.toStringFormat(DateFormatStyle.HOUR_COLON_MINUTE_FORMATTER)
                            }
                            else -> ""
                        }
                    }
                }
            }

            highlightData.observe(viewLifecycleOwner) { data ->
                val xIndex = data.highlightXIndex
                // A NaN index means nothing is highlighted, so the panel is hidden and its texts
                // are left unchanged.
                val isHighlight = xIndex.isNaN().not()
                with(binding.templateMarketTrendHighlightContainerConstraintLayout) {
                    visibility = if (isHighlight) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    if (isHighlight) {
                        val pair = with(binding.templateMarketPriceTrendLineChart) {
                            // Compares x with the middle of the visible range. With lowestVisibleX
                            // 0 and visibleXRange 300 the middle is 150. x=200 gives bias 0,
                            // placing the panel at the left; x=100 gives bias 1, placing it at the
                            // right. The panel never sits over the touched half.
                            val isOnTheLeft = xIndex > this.lowestVisibleX + (this.visibleXRange / 2)
                            (isOnTheLeft) to (if (isOnTheLeft) 0f else 1f)
                        }
                        (this.parent as? ConstraintLayout)?.updateConstraintSet(animation = false) {
                            // Moves only the horizontal bias of the container inside its parent,
                            // without animation. Nothing moves if the parent is not a
                            // ConstraintLayout.
                            this.setHorizontalBias(
                                this@with.id,
                                pair.second
                            )
                        }

                        // These texts arrive already formatted from the view model.
                        binding.templateMarketTrendTimeHighlighTextView.text = data.formatHighlightTime
                        binding.templateMarketTrendTwa00PriceHighlightTextView.text = data.highlightTwa00Price
                        binding.templateMarketTrendTxf1PriceHighlightTextView.text = data.highlightTxf1Price
                        binding.templateMarketTrendVolumeHighlightTextView.text = data.highlightVolume
                    }
                }
            }
        }
    }

    /**
     * Hides point values, circles and the horizontal highlight line. Only a vertical line remains,
     * in the shared highlight color.
     */
    private fun formatLineDataSet(dataSet: LineDataSet, resId: Int) {
        dataSet.setDrawValues(false)
        dataSet.setDrawCircles(false)
        dataSet.setDrawHorizontalHighlightIndicator(false)
        dataSet.highLightColor = resourcesHighlightColor
        dataSet.color = ContextCompat.getColor(requireContext(), resId)
    }

    /**
     * Hides bar values and applies the shared highlight color and the bar color.
     */
    private fun formatBarDataSet(dataSet: BarDataSet) {
        dataSet.setDrawValues(false)
        dataSet.highLightColor = resourcesHighlightColor
        dataSet.color = ContextCompat.getColor(requireContext(), R.color.template_market_trend_bar_chart_color)
    }

    /**
     * The offsets and the label width are in dp.
     */
    companion object {
        // barChart與lineChart之間的間隙
        private const val CHART_EXTRA_BOTTOM_OFFSET = 4f

        // ylabel寬度
        private const val Y_AXIS_LABEL_WIDTH = 43f
        private const val CHART_EXTRA_RIGHT_OFFSET = 18f
        private const val CHART_EXTRA_LEFT_OFFSET = 3f

        // 上下層圖表靠太近的adjustment
        private const val CHART_EXTRA_TOP_OFFSET = 18f
        private const val LINE_EXTRA_BOTTOM_OFFSET = 0.5f
        private const val AXIS_TEXT_SIZE = 10f

        /**
         * Takes no arguments; the fragment needs no saved state beyond its view model.
         */
        fun newInstance(): TrendFragment {
            return TrendFragment()
        }
    }
}
