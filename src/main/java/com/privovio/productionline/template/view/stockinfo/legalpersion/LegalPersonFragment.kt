/*
 * Shows a stock's candlestick chart with moving-average and channel lines, with two sub-charts
 * below whose contents change through a tab row, and keeps all three charts scrolling and
 * highlighting together. onCreateView creates the binding, then onViewCreated runs initView and
 * only then observerData, so renderers, axes, listeners and tabs are in place before any LiveData
 * value is drawn. Observers turn view-model data into chart data sets and caption text. One
 * gesture listener is shared by all three charts: it syncs their matrices, recomputes Y ranges and
 * turns a long press into a highlighted x index. That index goes to
 * LegalPersonViewModel.setFocusData, and the resulting focusData fills the price labels and moves
 * the floating date and price labels.
 */
package com.privovio.productionline.template.view.stockinfo.legalpersion

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentStockInfoLegalPersionBinding
import com.privovio.productionline.template.extension.DateFormatStyle
import com.privovio.productionline.template.extension.PRICE_DOWN_COLOR_ID
import com.privovio.productionline.template.extension.PRICE_UP_COLOR_ID
import com.privovio.productionline.template.extension.getChangeSpannableString
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.extension.formatStockPrice
import com.privovio.productionline.template.extension.highLightXOfDataSet
import com.privovio.productionline.template.extension.isNullOrEmpty
import com.privovio.productionline.template.extension.resetMatrixTransY
import com.privovio.productionline.template.extension.toStringFormat
import com.privovio.productionline.template.extension.valueFormatter
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoCaptionSetting
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoType
import com.privovio.productionline.template.view.customview.CustomCombinedChartRenderer
import com.privovio.productionline.template.view.customview.HighlightClosePriceCandleStickChartRenderer
import com.privovio.productionline.template.view.customview.LineChartHighLightRenderer
import com.privovio.productionline.template.view.customview.Lockable
import com.privovio.productionline.template.view.customview.OnChartsGestureListener
import com.privovio.productionline.template.view.customview.VerticalHighlighterBarChartRender
import com.privovio.productionline.template.view.stockinfo.StockInfoViewModel
import com.privovio.productionline.template.view.stockinfo.legalpersion.data.KLineSubCombination
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import java.util.Date
import kotlin.math.roundToInt
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.koin.getViewModel as getKoinViewModel

/**
 * Its only state is the binding and the two lazily fetched view models; chart settings live on the
 * chart views and the data comes from the view models.
 */
class LegalPersonFragment : Fragment() {

    /**
     * HIGH_LIGHT_LABEL is given to the candle data set and to each sub-chart's getCombinedData,
     * and highLightXOfDataSet is called with the same label, so one x value highlights the
     * matching set in all three charts.
     */
    companion object {
        /**
         * K 線 Highlight Label
         */
        private const val HIGH_LIGHT_LABEL = "high_light_label"
        /**
         * 五日均 Label
         */
        private const val FIVE_DAY_MOVING_AVERAGE_LABEL = "five_day_moving_average_label"
        /**
         * 月均 Label
         */
        private const val TWENTY_DAY_MOVING_AVERAGE_LABEL = "twenty_day_moving_average_label"
        /**
         * 季均 Label
         */
        private const val SIXTY_DAY_MOVING_AVERAGE_LABEL = "sixty_day_moving_average_label"
        /**
         * 布林通道最高價 Label
         */
        private const val BOOLEAN_TOP_LABEL = "boolean_top_label"

        /**
         * 布林通道最低價 Label
         */
        private const val BOOLEAN_BOTTOM_LABEL = "boolean_bottom_label"

        /**
         * Y 軸與圖表邊界距離
         */
        private const val Y_AXIS_SPACE_PERCENT = 0f


        /**
         * X 軸與圖表邊界距離
         */
        private const val X_AXIS_SPACE = 0.5f

        /**
         * 圖表上方位移
         */
        private const val CHART_EXTRA_TOP_OFFSET = 10f
        /**
         * 圖表下方位移
         */
        private const val CHART_EXTRA_BOTTOM_OFFSET = 16f
        /**
         * 圖表左方位移
         */
        private const val CHART_EXTRA_LEFT_OFFSET = 10f
        /**
         * 圖表右方位移
         */
        private const val CHART_EXTRA_RIGHT_OFFSET = 10f

        /**
         * Y 軸 Label 寬度
         */
        private const val Y_AXIS_LABEL_WIDTH = 35f

        /**
         * 拖曳時可見 X 軸最大值
         */
        private const val VISIBLE_X_RANGE_MAXIMUM = 250f

        /**
         * 拖曳時可見 X 軸最小值
         */
        private const val VISIBLE_X_RANGE_MINIMUM = 20f
        /**
         * Highlight 線寬度
         */
        private const val HIGHLIGHT_WIDTH = 1f

        /**
         * 當圖表資料等於 XX 值，圖表寬度剛好為一個螢幕寬
         */
        private const val X_VALUE_COUNT = 60f

        /**
         * New legal person fragment instance
         *
         * @return [LegalPersonFragment]
         */
        fun newInstance(): LegalPersonFragment {
            // The Bundle is empty and the fragment reads no arguments from it.
            val args = Bundle()
            val fragment = LegalPersonFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Fetched through Koin with the activity as owner, so it is the StockInfoViewModel shared with
     * the host activity; requireActivity throws if the fragment is not attached when this is first
     * read.
     */
    private val parentViewModel: StockInfoViewModel by lazy {
        getKoin().getKoinViewModel(requireActivity(), StockInfoViewModel::class, null, null)
    }

    /**
     * Unsynchronized lazy, read only from lifecycle, tab, gesture and observer callbacks in this
     * class.
     */
    private val viewModel: LegalPersonViewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        getViewModel<LegalPersonViewModel>()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not keep the destroyed
     * view hierarchy.
     */
    private var _binding: TemplateFragmentStockInfoLegalPersionBinding? = null
    /**
     * The binding is non-null from onCreateView until onDestroyView. Reading it outside that span
     * throws NullPointerException.
     */
    private val binding: TemplateFragmentStockInfoLegalPersionBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.template_fragment_stock_info_legal_persion,
            container,
            false
        ).also {
            // Binding the view that is returned keeps the binding and the displayed hierarchy the
            // same objects.
            _binding = TemplateFragmentStockInfoLegalPersionBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first: the observers call setRendererRightYAxis, set chart data and
        // call chart extensions that rely on the renderers and axes configured here.
        initView()
        observerData()
    }

    private fun initView() = with(binding) {

        // 初始化 K 線圖基礎設定
        initSharedChartSetting(combinedChart = templateCandleStickCombinedChart)
        // The shared settings turn off the library's own tap and drag highlighting on every chart,
        // so highlights come only from the long-press path in initChartListeners.
        initSharedChartSetting(combinedChart = templateFirstSubInfoCombinedChart)
        initSharedChartSetting(combinedChart = templateSecondSubInfoCombinedChart)

        // 初始化圖表
        initCombinedChart(combinedChart = templateFirstSubInfoCombinedChart)
        initCombinedChart(combinedChart = templateSecondSubInfoCombinedChart)
        // The candle chart is set up after initSharedChartSetting because that method disables the
        // x axis and initCandleChart enables it again, making the main chart the only one with
        // date labels.
        initCandleChart(combinedChart = templateCandleStickCombinedChart)

        // 初始化圖表手勢監聽器
        initChartListeners(
            templateCandleStickCombinedChart,
            templateFirstSubInfoCombinedChart,
            templateSecondSubInfoCombinedChart
        )

        /**
         * 設定子圖切換頁面
         */
        initSubChartTabLayout()

        /**
         * 初始化選第一個子圖標題
         */
        initFirstSubChartTitleTextView()

        /**
         * 初始化第二個子圖標題
         */
        initSecondSubChartTitleTextView()
    }

    /**
     * The listener is registered before any tab is added, so selecting the first combination
     * already sends both sub-chart types to the view model.
     */
    private fun initSubChartTabLayout() {
        binding.templateChartCombinationTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tabs get their KLineSubCombination tag in initSubChartInfoTab; a tab without one
                // is ignored.
                val subCombination = tab?.tag as? KLineSubCombination ?: return
                // The first sub-chart type is set before the second, and each drives its own
                // LiveData and observer.
                viewModel.changeFirstChartType(subCombination.firstSubChart)
                viewModel.changeSecondChartType(subCombination.secondSubChart)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        val combinationList = viewModel.kLineSubCombinationProvider.kLineSubCombinations
        initSubChartInfoTab(
            tabLayout = binding.templateChartCombinationTabLayout,
            combinationList = combinationList
        )
        // With an empty combination list getTabAt(0) is null, nothing is selected, and the
        // sub-charts keep whatever types the view model already holds.
        selectTab(
            tabLayout = binding.templateChartCombinationTabLayout,
            position = 0
        )
    }

    private fun selectTab(
        tabLayout: TabLayout,
        position: Int
    ) {
        // Positions outside the tab range are ignored silently.
        tabLayout.getTabAt(position)?.apply {
            tabLayout.selectTab(this)
        }
    }

    /**
     * Layout 圖表組合選單
     *
     * @param tabLayout [TabLayout]
     * @param combinationList 圖表組合清單
     */
    private fun initSubChartInfoTab(
        tabLayout: TabLayout,
        combinationList: List<KLineSubCombination>
    ) {
        // Tabs are appended in list order, so tab 0 is the first combination, and the whole
        // combination rides on the tag for onTabSelected.
        combinationList.forEach { subCombination ->
            tabLayout.newTab().apply {
                tag = subCombination
                text = subCombination.title
            }.run {
                tabLayout.addTab(this)
            }
        }
    }

    /**
     * 初始化選第一個子圖標題
     */
    private fun initFirstSubChartTitleTextView() {
        // This starting title has no " : " suffix; changeSubChartInfoTitle replaces it with the
        // suffixed form once firstChartTypeLiveData emits.
        binding.templateFirstSubInfoTextView.text = KLineSubInfoType.VOLUME.text
    }

    /**
     * 初始化第二個子圖標題
     */
    private fun initSecondSubChartTitleTextView() {
        binding.templateSecondSubInfoTextView.text = KLineSubInfoType.VOLUME.text
    }

    /**
     * Init combined charts renderer
     *
     * @param combinedChart [CombinedChart]
     */
    private fun initCombinedChart(combinedChart: CombinedChart) {
        // The factory ignores its argument and captures combinedChart, which is the same chart the
        // CustomCombinedChartRenderer below receives.
        val lineChartRenderer = { _: CombinedChart ->
            LineChartHighLightRenderer(
                combinedChart,
                combinedChart.animator,
                combinedChart.viewPortHandler
            )
        }
        val volumeRenderer = { _: CombinedChart ->
            VerticalHighlighterBarChartRender(
                combinedChart,
                combinedChart.animator,
                combinedChart.viewPortHandler
            )
        }
        // Sub-charts receive line and bar renderer factories but no candle factory, unlike the
        // main chart.
        val customRenderer = CustomCombinedChartRenderer(
            chart = combinedChart,
            lineChartRendererFactory = lineChartRenderer,
            barChartRendererFactory = volumeRenderer
        )
        combinedChart.renderer = customRenderer
        // If the chart has no context, axis text falls back to white.
        val textColor =
            combinedChart.context?.getColorCompat(R.color.template_color_8c8c8c) ?: Color.WHITE
        combinedChart.axisRight.apply {
            textSize = 12f
            this.textColor = textColor
            // Zero space keeps the axis range exactly at the min and max worked out by
            // scaleVisibleYAxisRange.
            spaceTop = Y_AXIS_SPACE_PERCENT
            spaceBottom = Y_AXIS_SPACE_PERCENT
            // Fixing the right-axis label width at 35 on every chart gives all three the same plot
            // width, so a given x index sits at the same horizontal pixel on each.
            minWidth = Y_AXIS_LABEL_WIDTH
            maxWidth = Y_AXIS_LABEL_WIDTH
            setDrawGridLines(false)
            // A zero line is drawn because scaleVisibleYAxisRange always stretches the range to
            // include 0.
            setDrawZeroLine(true)
            setDrawAxisLine(false)
        }
        combinedChart.xAxis.apply {
            // Sub-chart x labels and grid are hidden; only the main chart shows dates.
            setDrawLabels(false)
            setDrawGridLines(false)
        }
    }

    /**
     * Init chart shared setting
     *
     * @param combinedChart [CombinedChart]
     */
    private fun initSharedChartSetting(combinedChart: CombinedChart) {
        // The settings below apply to all three charts, so the charts render consistently under
        // the shared gesture listener.
        combinedChart.setDrawGridBackground(false)
        combinedChart.description?.isEnabled = false
        combinedChart.legend?.isEnabled = false
        combinedChart.setNoDataText(null)
        combinedChart.setMinOffset(0f)
        combinedChart.extraTopOffset = CHART_EXTRA_TOP_OFFSET
        combinedChart.extraBottomOffset = CHART_EXTRA_BOTTOM_OFFSET
        combinedChart.extraLeftOffset = CHART_EXTRA_LEFT_OFFSET
        combinedChart.extraRightOffset = CHART_EXTRA_RIGHT_OFFSET
        // Built-in highlighting starts off; onLongPressed turns per-drag highlighting on for the
        // touched chart and onGestureEnd turns it off again.
        combinedChart.isHighlightPerDragEnabled = false
        combinedChart.isHighlightPerTapEnabled = false
        combinedChart.isDragEnabled = true
        combinedChart.setScaleEnabled(true)
        combinedChart.isDoubleTapToZoomEnabled = false
        combinedChart.setPinchZoom(false)
        // Only horizontal zoom is allowed; vertical ranges are recomputed in code rather than
        // scaled by touch.
        combinedChart.isScaleYEnabled = false
        combinedChart.isScaleXEnabled = true
        // The left axis is disabled because every data set in this class is bound to the right
        // axis.
        combinedChart.axisLeft.isEnabled = false
        combinedChart.xAxis.isEnabled = false
    }

    /**
     * Init candle combined charts
     *
     * @param combinedChart [CombinedChart]
     */
    private fun initCandleChart(combinedChart: CombinedChart) {

        // The main chart gets only a candle renderer factory, so its candles are drawn by
        // HighlightClosePriceCandleStickChartRenderer.
        val candleChartRenderer = { chart: CombinedChart ->
            HighlightClosePriceCandleStickChartRenderer(
                chart,
                chart.animator,
                chart.viewPortHandler
            )
        }
        val customRenderer = CustomCombinedChartRenderer(
            chart = combinedChart,
            candleChartRendererFactory = candleChartRenderer
        )
        combinedChart.renderer = customRenderer
        val gridColor =
            combinedChart.context?.getColorCompat(R.color.template_color_343434) ?: Color.WHITE
        val axisColor =
            combinedChart.context?.getColorCompat(R.color.template_color_8c8c8c) ?: Color.WHITE
        val textColor =
            combinedChart.context?.getColorCompat(R.color.template_color_8c8c8c) ?: Color.WHITE
        combinedChart.axisRight.apply {
            this.textColor = textColor
            textSize = 12f
            axisLineColor = axisColor
            this.gridColor = gridColor
            // Forcing six labels spreads them evenly from the axis minimum to the maximum instead
            // of rounding to neat steps.
            setLabelCount(6, true)
            spaceTop = Y_AXIS_SPACE_PERCENT
            spaceBottom = Y_AXIS_SPACE_PERCENT
            minWidth = Y_AXIS_LABEL_WIDTH
            maxWidth = Y_AXIS_LABEL_WIDTH
            valueFormatter = valueFormatter { getValue ->
                getValue.formatStockPrice()
            }
        }
        // Auto scale makes the main chart fit its Y range to the visible candles on each redraw;
        // the sub-charts use scaleVisibleYAxisRange instead.
        combinedChart.setAutoScaleMinMaxEnabled(true)
        combinedChart.xAxis.apply {
            this.textColor = textColor
            textSize = 12f
            axisLineColor = axisColor
            isEnabled = true
            position =
                XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            setLabelCount(5)
            // Half a unit of padding at each end keeps the first and last candle bodies, centred
            // on whole x values, inside the plot.
            spaceMax = X_AXIS_SPACE
            spaceMin = X_AXIS_SPACE
        }
    }

    /**
     * Init charts listeners
     *
     * @param combinedChart [CombinedChart]
     */
    private fun initChartListeners(vararg combinedChart: CombinedChart) {

        // A NaN x clears selection and highlights on every chart; any other value highlights that
        // index in each chart's HIGH_LIGHT_LABEL set. For example, a long press landing on x = 42
        // highlights candle 42 and the matching sub-chart bars, then calls setFocusData(42).
        val highlightChart = { xValue: Float ->
            if (xValue.isNaN()) {
                combinedChart.forEach { chart ->
                    chart.isSelected = false
                    chart.highlightValue(null)
                }
            } else {
                combinedChart.forEach { chart ->
                    chart.highLightXOfDataSet(
                        xIndex = xValue,
                        dataSetLabel = HIGH_LIGHT_LABEL
                    )
                }
            }
            viewModel.setFocusData(xIndex = xValue)
        }

        // The three charts share this one listener, so hasHighlight and hasFling are shared, and
        // interactChart tells the callbacks which chart is being touched.
        val chartGestureListener = object : OnChartsGestureListener(charts = combinedChart.toList()) {
            private var hasHighlight = false
            private var hasFling = false

            // After pinch-zoom the matrices are synced first so that every chart computes its Y
            // range from the same visible x window.
            override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
                syncChartsMatrix()
                combinedChart.forEach { chart ->
                    chart.scaleVisibleYAxisRange()
                }
            }

            override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {
                syncChartsMatrix()

                val currentChart = interactChart
                if (currentChart != null) {
                    // The edge checks use exact float equality. Dragging while already pinned at
                    // an edge (right edge with dX < 0, left edge with dX > 0) moves nothing, so
                    // the labels are not repositioned then.
                    val isScrollToMaxX =
                        currentChart.highestVisibleX == currentChart.xAxis.mAxisMaximum
                    val isScrollToMinX =
                        currentChart.lowestVisibleX == currentChart.xAxis.mAxisMinimum && dX > 0
                    if (!(isScrollToMaxX && dX < 0) && !isScrollToMinX) {
                        // Auto scale runs before the labels move so their positions use the
                        // updated Y range of the main chart.
                        binding.templateCandleStickCombinedChart.autoScale()
                        binding.highlightDateTextView.updateHighlightingDatePosition(
                            combinedChart = binding.templateCandleStickCombinedChart
                        )
                        // The price label is shifted by the drag's dY only when the main chart
                        // itself is dragged; drags on a sub-chart pass 0.
                        binding.highlightPriceTextView.updateHighlightingPricePosition(
                            combinedChart = binding.templateCandleStickCombinedChart,
                            dY = if (currentChart == binding.templateCandleStickCombinedChart) dY else 0f
                        )
                    }
                    if (!hasFling) {
                        hasFling = true
                    }
                }
                // Every chart's Y range is recomputed on each translate, including at the edges,
                // because the visible x window may have changed.
                combinedChart.forEach {
                    it.scaleVisibleYAxisRange()
                }
            }

            override fun onLongPressed(me: MotionEvent) {
                // interactChart is set by the touch listener each chart installs at the end of
                // initChartListeners; without it the long press is ignored.
                val currentChart = interactChart ?: return

                if (currentChart is Lockable) {
                    // Charts that implement Lockable are asked to lock their parent during the
                    // press; onGestureEnd releases the lock.
                    currentChart.setForceLockParent(true)
                }
                // While held, the finger moves the highlight instead of scrolling: per-drag
                // highlighting is enabled and horizontal drag disabled until onGestureEnd.
                currentChart.isHighlightPerDragEnabled = true
                currentChart.isDragXEnabled = false
                // A touch that maps to no entry returns null and clears highlights on all charts.
                val highlight = currentChart.getHighlightByTouchPoint(me.x, me.y)
                if (highlight == null) {
                    hasHighlight = false
                    highlightChart(Float.NaN)
                } else {
                    if (hasHighlight == false) {
                        hasHighlight = true
                    }
                    highlightChart(highlight.x)
                    // Labels are repositioned against the main chart even when the press was on a
                    // sub-chart, since highlightChart has already highlighted the same x there.
                    binding.highlightDateTextView.updateHighlightingDatePosition(
                        combinedChart = binding.templateCandleStickCombinedChart
                    )
                    binding.highlightPriceTextView.updateHighlightingPricePosition(
                        combinedChart = binding.templateCandleStickCombinedChart,
                        dY = 0f
                    )
                }
            }

            override fun onGestureStart(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
            }

            override fun onFling(
                me1: MotionEvent,
                me2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ) {
                syncChartsMatrix()
                combinedChart.forEach {
                    it.scaleVisibleYAxisRange()
                }
            }

            override fun onGestureEnd(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
                // This undoes the long-press changes on the chart that was touched; other charts
                // were never changed.
                val currentChart = interactChart
                if (currentChart != null) {
                    if (currentChart is Lockable) {
                        (currentChart as Lockable).setForceLockParent(false)
                    }
                    currentChart.isHighlightPerDragEnabled = false
                    currentChart.isDragXEnabled = true
                }
                hasFling = false
            }

            // A single tap anywhere clears the highlight on all charts and resets the focus data
            // with NaN.
            override fun onSingleTapped(me: MotionEvent) {
                hasHighlight = false
                highlightChart(Float.NaN)
            }

            override fun onDoubleTapped(me: MotionEvent) {}
        }
        // While per-drag highlighting is on, the library reports each entry the finger passes over
        // here, and the x is forwarded so all charts follow it.
        val onChartValueSelectedListener = object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                highlightChart(e.x)
            }

            override fun onNothingSelected() {
                highlightChart(Float.NaN)
            }
        }
        // Each chart's touch listener records itself as interactChart and returns false, so the
        // chart still handles the event and its gesture callbacks can read which chart is being
        // touched.
        combinedChart.forEach { chart ->
            chart.isTouchEnabled = true
            chart.onChartGestureListener = chartGestureListener
            chart.setOnTouchListener { v, event ->
                chartGestureListener.interactChart = chart
                return@setOnTouchListener false
            }
            chart.setOnChartValueSelectedListener(onChartValueSelectedListener)
        }
    }

    /**
     * Places the floating price label at the Y of the first highlight (its y value, despite the
     * variable name). The label is hidden when there is no highlight or the value is outside the
     * right axis range. Example: pixel y 200, measured height 40, dY 0 and chart top 100 give y =
     * 200 - 20 - 0 + 100 = 280; half the height uses integer division.
     */
    fun TextView.updateHighlightingPricePosition(
        combinedChart: BarLineChartBase<*>, dY: Float = 0f
    ) {
        val textView = this
        combinedChart.apply {
            val highlights = highlighted
            val isHighlightExist = highlights?.isNotEmpty() == true
            textView.visibility = if (isHighlightExist) View.VISIBLE else View.INVISIBLE
            if (isHighlightExist) {
                val firstHighlighted = highlights!!.first()
                val highlightXValue = firstHighlighted.y
                val pixelPosition = getPixelForValues(
                    Float.NaN,
                    highlightXValue,
                    axisRight.axisDependency
                )
                // On the main chart, auto scale has fitted these bounds to the visible candles, so
                // an off-screen price hides the label.
                val visibleMinimum = axisRight.axisMinimum
                val visibleMaximum = axisRight.axisMaximum
                val isShow = highlightXValue in visibleMinimum..visibleMaximum
                textView.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
                textView.y =
                    (pixelPosition.y - textView.measuredHeight / 2).toFloat() - dY + top
            }
        }

    }

    /**
     * Centres the date label over the first highlight's x by setting marginStart, and hides it
     * when that x is outside the visible window. The parent must be a ConstraintLayout or the cast
     * throws. Example: pixel x 30 with text width 100 gives -20, which is coerced to 0 so the
     * label stays on screen at the left edge.
     */
    fun TextView.updateHighlightingDatePosition(combinedChart: BarLineChartBase<*>) {
        val textView = this
        combinedChart.apply {
            val highlights = highlighted
            val isHighlightExist = highlights?.isNotEmpty() == true
            if (isHighlightExist) {
                val firstHighlighted = highlights!!.first()
                val highlightXValue = firstHighlighted.x
                val minimum = lowestVisibleX
                // A 0.1 tolerance on both ends keeps the label showing for a highlight that sits
                // just on the first or last visible index.
                val maximum = highestVisibleX + 0.1f
                val isShowHighlight =
                    highlightXValue >= minimum - 0.1f && highlightXValue <= maximum
                textView.visibility = if (isShowHighlight) View.VISIBLE else View.INVISIBLE
                if (isShowHighlight) {
                    // Width comes from the current text, so the date text must be set before this
                    // runs, as observerFocusData does.
                    val titleWidth = textView.paint.measureText(textView.text?.toString().orEmpty())
                    val textWidth = titleWidth + textView.paddingStart + textView.paddingEnd
                    val pixelLeft = getPixelForValues(
                        highlightXValue,
                        Float.NaN,
                        YAxis.AxisDependency.RIGHT
                    )

                    (textView.layoutParams as ConstraintLayout.LayoutParams).run {
                        val left = ((pixelLeft.x - textWidth / 2)).roundToInt()
                        marginStart = left.coerceAtLeast(0)
                        textView.layoutParams = this
                    }
                }
            } else {
                textView.visibility = View.INVISIBLE
            }
        }

    }

    /**
     * Observers are registered here, after initView; LiveData delivers each current value once the
     * view lifecycle is started.
     */
    private fun observerData() {
        observerCurrentStock()
        observerMainCharData()
        observerFirstSubInfoShowData()
        observerSecondSubInfoShowData()
        observerFocusData()
        observerFirstSubFocusData()
        observerSecondSubFocusData()
        observeFirstSubChartType()
        observeSecondSubChartType()
    }

    /**
     * Observe first sub chart type
     */
    private fun observeFirstSubChartType() {
        // Null types are skipped, so the title keeps its last text.
        viewModel.firstChartTypeLiveData.observe(viewLifecycleOwner) { type ->
            type ?: return@observe
            binding.templateFirstSubInfoTextView.changeSubChartInfoTitle(kLineSubInfoType = type)
        }
    }

    /**
     * Observe second sub chart type
     */
    private fun observeSecondSubChartType() {
        viewModel.secondChartTypeLiveData.observe(viewLifecycleOwner) { type ->
            type ?: return@observe
            binding.templateSecondSubInfoTextView.changeSubChartInfoTitle(kLineSubInfoType = type)
        }
    }

    /**
     * Change sub chart info title
     *
     * @param kLineSubInfoType 圖表種類
     */
    private fun TextView.changeSubChartInfoTitle(kLineSubInfoType: KLineSubInfoType) {
        // Adds a " : " suffix, which the starting titles in init lack.
        text = "${kLineSubInfoType.text} : "
    }

    private fun observerFirstSubFocusData() {
        // Each value goes to the caption TextView whose tag matches, created by
        // initCaptionLinearLayout; values with no matching view are skipped.
        viewModel.firstSubInfoFocusData.observe(viewLifecycleOwner) { kLineSubInfoValues ->
            kLineSubInfoValues?.forEach { kLineSubInfoValue ->
                binding.templateFirstCaptionLinearLayout.findViewWithTag<TextView>(
                    kLineSubInfoValue.tag
                )?.text = kLineSubInfoValue.value
            }
        }
    }

    private fun observerSecondSubFocusData() {
        viewModel.secondSubInfoFocusData.observe(viewLifecycleOwner) { kLineSubInfoValues ->
            kLineSubInfoValues?.forEach { kLineSubInfoValue ->
                binding.templateSecondCaptionLinearLayout.findViewWithTag<TextView>(
                    kLineSubInfoValue.tag
                )?.text = kLineSubInfoValue.value
            }
        }
    }

    private fun observerFocusData() {
        // A null focus value is ignored. Otherwise all header texts are filled first, and the
        // floating labels are moved afterwards because the date label's width is measured from its
        // new text.
        viewModel.focusData.observe(viewLifecycleOwner) { focusData ->
            focusData?.apply {
                val dateString =
                    Date(date).toStringFormat(DateFormatStyle.YEAR_SLASH_MONTH_SLASH_DAY_FORMATTER)
                binding.openPriceTextView.text = openPrice.formatStockPrice()
                binding.highestPriceTextView.text = highestPrice.formatStockPrice()
                binding.lowestPriceTextView.text = lowestPrice.formatStockPrice()
                binding.closePriceTextView.text = closePrice.formatStockPrice()
                binding.totalVolumeTextView.text = totalVolume.toString()
                binding.highlightDateTextView.text = dateString
                binding.highlightPriceTextView.text = closePrice.formatStockPrice()
                binding.timeTextView.text = dateString
                binding.ma5TextView.text = movingAverageFiveDay.formatStockPrice()
                binding.ma20TextView.text = movingAverageTwentyDay.formatStockPrice()
                binding.ma60TextView.text = movingAverageSixtyDay.formatStockPrice()
                binding.booleanTopTextView.text = booleanChannelTop.formatStockPrice()
                // The channel's middle value shows the twenty-day average.
                binding.booleanMiddleTextView.text = movingAverageTwentyDay.formatStockPrice()
                binding.booleanBottomTextView.text = booleanChannelBottom.formatStockPrice()
                // The change text and its color both come from priceChanged, the color chosen by
                // its sign.
                binding.priceChangeTextView.text =
                    requireContext().getChangeSpannableString(priceChanged)
                binding.priceChangeTextView.setTextColor(
                    requireContext().getColorCompat(
                        priceChanged.getColorIdByPositiveOrNegative()
                    )
                )
                binding.highlightDateTextView.updateHighlightingDatePosition(
                    combinedChart = binding.templateCandleStickCombinedChart
                )
                binding.highlightPriceTextView.updateHighlightingPricePosition(
                    combinedChart = binding.templateCandleStickCombinedChart
                )
            }
        }
    }

    private fun observerCurrentStock() {
        // Each stock from the activity-scoped view model is forwarded to this fragment's view
        // model, which produces the chart LiveData observed below.
        parentViewModel.currentStock.observe(viewLifecycleOwner) { stockNameData ->
            viewModel.setStockNameData(stockNameData = stockNameData)
        }
    }

    private fun observerMainCharData() {
        // Only the candle set carries HIGH_LIGHT_LABEL, and every line set has highlighting
        // disabled, so highlights always land on candles.
        viewModel.mainCharDataSet.observe(viewLifecycleOwner) { mainCharDataSet ->
            val candleChartDataSet = createAndFormatCandleDataSet(
                dataList = mainCharDataSet.kLineEntries,
                label = HIGH_LIGHT_LABEL
            )
            val fiveDayMovingAverageDataSet =
                createAndFormatLineDataSet(
                    dataList = mainCharDataSet.fiveDayMoveAverageEntries,
                    label = FIVE_DAY_MOVING_AVERAGE_LABEL,
                    colorId = R.color.template_color_ffb13b
                )
            val twentyDayMovingAverageDataSet =
                createAndFormatLineDataSet(
                    dataList = mainCharDataSet.twentyDayMoveAverageEntries,
                    label = TWENTY_DAY_MOVING_AVERAGE_LABEL,
                    colorId = R.color.template_color_7b61ff
                )
            val sixtyDayMovingAverageDataSet =
                createAndFormatLineDataSet(
                    dataList = mainCharDataSet.sixtyDayMoveAverageEntries,
                    label = SIXTY_DAY_MOVING_AVERAGE_LABEL,
                    colorId = R.color.template_color_00b0e9
                )
            val booleanTopChannelDataSet =
                createAndFormatLineDataSet(
                    dataList = mainCharDataSet.booleanTopEntries,
                    label = BOOLEAN_TOP_LABEL,
                    colorId = R.color.template_color_ff8282
                )
            val booleanBottomChannelDataSet =
                createAndFormatLineDataSet(
                    dataList = mainCharDataSet.booleanBottomEntries,
                    label = BOOLEAN_BOTTOM_LABEL,
                    colorId = R.color.template_color_ff8282
                )
            // All five lines are bound to the right axis in createAndFormatLineDataSet, the same
            // axis as the candles.
            val lineData = LineData(
                fiveDayMovingAverageDataSet,
                twentyDayMovingAverageDataSet,
                sixtyDayMovingAverageDataSet,
                booleanTopChannelDataSet,
                booleanBottomChannelDataSet
            )
            val candleStickData = CandleData(candleChartDataSet)
            val combinedData = CombinedData()
            combinedData.setData(candleStickData)
            combinedData.setData(lineData)
            setMainChartData(
                combinedChart = binding.templateCandleStickCombinedChart,
                combinedData = combinedData
            )
            // New data clears any old focus by passing NaN.
            viewModel.setFocusData(xIndex = Float.NaN)
        }
    }

    /**
     * Set chart data
     *
     * @param combinedChart [CombinedChart]
     * @param combinedData [CombinedData]
     */
    private fun setMainChartData(
        combinedChart: CombinedChart,
        combinedData: CombinedData
    ) {
        // Zoom is pinned so 60 points fill one screen width. Example: 240 dates give scale 240 /
        // 60 = 4; 30 dates are under 60, so the scale stays 1. Since min and max scale are equal,
        // pinch-zoom cannot change it.
        val mAxisMaximumValue = viewModel.trendDateMap.keys.size.toFloat()
        val scale =
            if (mAxisMaximumValue < X_VALUE_COUNT) 1f else (mAxisMaximumValue / X_VALUE_COUNT)
        // Emptiness of the old data is read before it is replaced; it decides below whether the
        // view is reset.
        val lastDataIsNull = combinedChart.data.isNullOrEmpty()
        combinedChart.data = combinedData
        combinedChart.viewPortHandler.setMinMaxScaleX(scale, scale)
        val dataIsNotNull = !combinedData.isNullOrEmpty()
        /**
         * 上一次資料為空且現在資料非空時，重設圖表位置。
         */
        if (lastDataIsNull && dataIsNotNull) {
            // On the first non-empty data the vertical translation is reset and the view jumps to
            // the last x so the newest candles show; later updates only redraw and keep the user's
            // scroll position.
            combinedChart.resetMatrixTransY()
            combinedChart.moveViewTo(
                combinedChart.data.xMax,
                combinedChart.data.yMax,
                YAxis.AxisDependency.RIGHT
            )
        } else {
            combinedChart.invalidate()
        }
        // The visible range limits are applied after the data and scale, bounding the window to
        // between 20 and 250 x units.
        combinedChart.setVisibleXRangeMaximum(VISIBLE_X_RANGE_MAXIMUM)
        combinedChart.setVisibleXRangeMinimum(VISIBLE_X_RANGE_MINIMUM)

        /**
         * X 軸顯示日期
         */
        combinedChart.xAxis.valueFormatter = valueFormatter { index ->
            val day =
                (viewModel.trendDateMap[index])
            day?.let { Date(it).toStringFormat(DateFormatStyle.MONTH_SLASH_DATE_FORMATTER) }.orEmpty()
        }
    }

    /**
     * Observer first sub info show data
     *
     */
    private fun observerFirstSubInfoShowData() {
        // The steps run in order: formatter and axis renderer, then data, then the caption views
        // are rebuilt, and finally updateFocusData refills the new, empty captions for the current
        // focus.
        viewModel.firstSubInfoShowData.observe(viewLifecycleOwner) { subInfoChartSetting ->
            subInfoChartSetting ?: return@observe
            binding.templateFirstSubInfoCombinedChart.run {
                axisRight.apply {
                    valueFormatter = subInfoChartSetting.getValueFormatter()
                    // Two forced labels mark exactly the axis minimum and maximum.
                    setLabelCount(2, true)
                }
                setRendererRightYAxis(
                    subInfoChartSetting.getAxisLabelRenderer(
                        context = requireContext(),
                        viewPortHandler = viewPortHandler,
                        yAxis = axisRight,
                        trans = getTransformer(YAxis.AxisDependency.RIGHT)
                    )
                )
                setCombinedChartData(
                    combinedChart = binding.templateFirstSubInfoCombinedChart,
                    combinedData = subInfoChartSetting.getCombinedData(
                        context = requireContext(),
                        highLightLabel = HIGH_LIGHT_LABEL
                    )
                )
                binding.templateFirstCaptionLinearLayout.initCaptionLinearLayout(
                    captionSettingList = subInfoChartSetting.getCaptionSetting()
                )
                viewModel.updateFocusData()
            }
        }
    }

    /**
     * Observer second sub info show data
     *
     */
    private fun observerSecondSubInfoShowData() {
        // Follows the same order as the first sub-chart, with an extra redraw after the data is
        // set.
        viewModel.secondSubInfoShowData.observe(viewLifecycleOwner) { subInfoChartSetting ->
            subInfoChartSetting ?: return@observe
            binding.templateSecondSubInfoCombinedChart.run {
                axisRight.apply {
                    valueFormatter = subInfoChartSetting.getValueFormatter()
                    setLabelCount(2, true)
                }
                setRendererRightYAxis(
                    subInfoChartSetting.getAxisLabelRenderer(
                        context = requireContext(),
                        viewPortHandler = viewPortHandler,
                        yAxis = axisRight,
                        trans = getTransformer(YAxis.AxisDependency.RIGHT)
                    )
                )
                setCombinedChartData(
                    combinedChart = binding.templateSecondSubInfoCombinedChart,
                    combinedData = subInfoChartSetting.getCombinedData(
                        context = requireContext(),
                        highLightLabel = HIGH_LIGHT_LABEL
                    )
                )
                invalidate()
                binding.templateSecondCaptionLinearLayout.initCaptionLinearLayout(
                    captionSettingList = subInfoChartSetting.getCaptionSetting()
                )
                viewModel.updateFocusData()
            }
        }
    }

    private fun LinearLayout.initCaptionLinearLayout(captionSettingList: List<KLineSubInfoCaptionSetting>) {
        // Old captions are removed first so switching chart type leaves no stale views. A tag is
        // set only when the setting has one, and the focus observers use that tag to find the
        // view.
        removeAllViews()
        captionSettingList.forEach { captionSetting ->
            (
                LayoutInflater.from(requireContext()).inflate(
                    R.layout.template_textview_k_line_sub_info_caption,
                    this,
                    false
                ) as TextView
                ).apply {
                text = captionSetting.caption
                setTextColor(requireContext().getColorCompat(captionSetting.colorRes))
                captionSetting.tag?.let { tag -> this.tag = tag }
            }.run {
                addView(this)
            }
        }
    }

    /**
     * Same reset-or-redraw rule as setMainChartData, but the zoom is a fixed 5 / 1.2 ≈ 4.17 rather
     * than one derived from the date count, and the Y range is recomputed right after the data is
     * set.
     */
    private fun setCombinedChartData(
        combinedChart: CombinedChart,
        combinedData: CombinedData
    ) {
        val lastDataIsNull = combinedChart.data.isNullOrEmpty()
        combinedChart.data = combinedData
        combinedChart.scaleVisibleYAxisRange()
        combinedChart.viewPortHandler.setMinMaxScaleX(5 / 1.2f, 5 / 1.2f)
        val dataIsNotNull = !combinedData.isNullOrEmpty()
        /**
         * 上一次資料為空且現在資料非空時，重設圖表位置。
         */
        if (lastDataIsNull && dataIsNotNull) {
            combinedChart.resetMatrixTransY()
            combinedChart.moveViewTo(
                combinedChart.data.xMax,
                combinedChart.data.yMax,
                YAxis.AxisDependency.RIGHT
            )
        } else {
            combinedChart.invalidate()
        }
        combinedChart.setVisibleXRangeMaximum(VISIBLE_X_RANGE_MAXIMUM)
        combinedChart.setVisibleXRangeMinimum(VISIBLE_X_RANGE_MINIMUM)
    }

    /**
     * Create and format line data set
     *
     * @param dataList 折線圖資料集
     * @param label 折線圖標籤
     * @param colorId 折線圖顏色
     * @return line data set
     */
    private fun createAndFormatLineDataSet(
        dataList: List<Entry>,
        label: String,
        @ColorRes colorId: Int,
    ): LineDataSet {
        // Lines have no circles, values or highlight, so touches can only select candles.
        return LineDataSet(dataList, label).apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            setDrawCircleHole(false)
            setDrawCircles(false)
            setDrawValues(false)
            isHighlightEnabled = false
            // With no context the color falls back to 0, which is fully transparent.
            color = context?.getColorCompat(colorId) ?: 0
        }
    }

    /**
     * Create and format candle data set
     *
     * @param dataList K 線圖資料集
     * @param label K 線圖標籤
     * @return candle data set
     */
    private fun createAndFormatCandleDataSet(
        dataList: List<CandleEntry>,
        label: String,
    ): CandleDataSet {
        // Rising and falling candles use the price up and down colors with filled bodies, and
        // their shadows match the body color.
        return CandleDataSet(dataList, label).apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            highlightLineWidth = HIGHLIGHT_WIDTH
            setDrawValues(false)
            highLightColor = requireContext().getColorCompat(R.color.template_color_ffffff)
            decreasingColor = requireContext().getColorCompat(PRICE_DOWN_COLOR_ID)
            increasingColor = requireContext().getColorCompat(PRICE_UP_COLOR_ID)
            neutralColor = requireContext().getColorCompat(R.color.template_color_ffffff)
            shadowColorSameAsCandle = true
            decreasingPaintStyle = Paint.Style.FILL
            increasingPaintStyle = Paint.Style.FILL
        }
    }

    /**
     * Scale y axis right range
     *
     */
    fun CombinedChart.scaleVisibleYAxisRange() {
        if (data != null) {
            val lowestVisibleX = lowestVisibleX
            val highestVisibleX = highestVisibleX
            data.calcMinMaxY(lowestVisibleX, highestVisibleX)
            // The x axis still spans the full data range, so scrolling limits are unchanged.
            xAxis.calculate(data.xMin, data.xMax)
            var min = data.getYMin(YAxis.AxisDependency.RIGHT)
            val max = data.getYMax(YAxis.AxisDependency.RIGHT)
            min = if (min > 0f) 0f else min
            val rightAxisMax = if (max < 0f) 0f else max
            axisRight
                .calculate(min, rightAxisMax)
            // Offsets are recomputed because the new axis range can change label layout.
            calculateOffsets()
        }
    }

    override fun onDestroyView() {
        // Observers use viewLifecycleOwner, so they stop before the binding is cleared here.
        _binding = null
        super.onDestroyView()
    }
}
