/*
 * Shows margin-lending and securities-borrowing history for the stock selected in the shared
 * activity view model, as a tab bar, a combined bar/line chart and a history table. Setup builds
 * the views once, in initView, before observeData wires LiveData from SecuritiesLendingViewModel
 * into them. Stock changes from the parent view model go to the local view model. Its chart,
 * highlight, tab and table LiveData then drive rendering. Chart touches flow back the other way:
 * selections and long-press drags report an x value through setHighLight, and the resulting
 * highLightData repositions the date label and fills the focus-data row.
 */
package com.privovio.productionline.template.view.stockinfo.securitieslending

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentStockInfoSecuritiesLendingBinding
import com.privovio.productionline.template.databinding.TemplateLayoutChartHistoryContentBinding
import com.privovio.productionline.template.extension.addMonthLimitLineAndLabel
import com.privovio.productionline.template.extension.calibrationToTargetDataSet
import com.privovio.productionline.template.extension.commonChartInit
import com.privovio.productionline.template.extension.commonYAxisInit
import com.privovio.productionline.template.extension.highLightXOfDataSet
import com.privovio.productionline.template.extension.setting
import com.privovio.productionline.template.extension.toTextView
import com.privovio.productionline.template.extension.updateChartYAxis
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.analytics.data.StockInfoFinancingSubTabType
import com.privovio.productionline.template.utils.resetFocusDataLabelViewGroup
import com.privovio.productionline.template.utils.setFocusData
import com.privovio.productionline.template.utils.updateHighLightDateLabelPosition
import com.privovio.productionline.template.view.customview.CustomCombinedChartRenderer
import com.privovio.productionline.template.view.customview.LineChartHighLightRenderer
import com.privovio.productionline.template.view.customview.VerticalHighlighterBarChartRender
import com.privovio.productionline.template.view.customview.chart.listener.ChartGestureListenerAdapter
import com.privovio.productionline.template.view.customview.chart.renderer.CommonYAxisRenderer
import com.privovio.productionline.template.view.stockinfo.StockInfoViewModel
import com.privovio.productionline.template.view.stockinfo.securitieslending.data.SecuritiesLendingChartItem
import com.privovio.productionline.template.view.stockinfo.securitieslending.data.SecuritiesLendingTab
import com.privovio.productionline.template.view.stockinfo.securitieslending.recyclerview.SecuritiesLendingAdapter
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.listener.ChartTouchListener
import com.google.android.material.tabs.TabLayout

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.koin.getViewModel

/**
 * Per-stock lending fragment; every view access goes through the nullable binding fields with safe
 * calls, so observers that fire without a view do nothing.
 */
class SecuritiesLendingFragment : Fragment() {

    /**
     * Bound in onCreateView from the inflated root. Internal rather than private, so it can be
     * read outside this class within the module.
     */
    internal var binding: TemplateFragmentStockInfoSecuritiesLendingBinding? = null
    /**
     * Binding of the history table layout that initRecyclerView inflates into the frame layout. It
     * stays null until then, so the header rebuild in observeCurrentTab is skipped before that
     * point.
     */
    private var historyTableFrameLayoutBinding: TemplateLayoutChartHistoryContentBinding? = null

    /**
     * Resolved through Koin against the hosting activity, so this fragment sees the same
     * StockInfoViewModel instance, and thus the same currentStock, as the activity's other
     * stock-info screens.
     */
    private val parentViewModel: StockInfoViewModel by lazy { getKoin().getViewModel(requireActivity()) }

    /**
     * Lazy without synchronisation; it is only read from lifecycle callbacks and LiveData
     * observers on the main thread.
     */
    private val viewModel: SecuritiesLendingViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel() }
    /**
     * Created with the fragment, so the same adapter outlives view recreation. It is attached to
     * the RecyclerView in initRecyclerView and fed by observeSecuritiesLendingItemData.
     */
    private val adapter = SecuritiesLendingAdapter()

    companion object {
        // Creates the fragment with an empty arguments bundle; no state is passed in, since the
        // stock comes from the shared parent view model.
        fun newInstance(): SecuritiesLendingFragment {
            val args = Bundle()
            val fragment = SecuritiesLendingFragment()
            fragment.arguments = args
            return fragment
        }

        // Data-set labels. CLOSE_PRICE_LABEL is also the key the long-press handler uses to find
        // the close-price set to highlight.
        private const val BAR_CHART_LABEL = "bar_chart_label"
        private const val LINE_CHART_LABEL = "line_chart_label"
        private const val CLOSE_PRICE_LABEL = "close_price_label"
    }

    /**
     * Inflates without attaching to the container and keeps a binding to the same root view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.template_fragment_stock_info_securities_lending, container, false)
        binding = TemplateFragmentStockInfoSecuritiesLendingBinding.bind(rootView)
        return rootView
    }

    /**
     * initView runs first because it creates the tabs, the chart setup and
     * historyTableFrameLayoutBinding, which the observers registered afterwards write into.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    /**
     * All observers use viewLifecycleOwner, so they are removed when the view is destroyed and
     * registered again for a new view.
     */
    private fun observeData() {
        observeSecuritiesLendingItemData()
        observeChartData()
        observeCurrentStockNameData()
        observeHighLightData()
        observeCurrentTab()
    }

    /**
     * On each focused-tab change, logs an analytics click, rebuilds the table header titles and
     * resets the highlight label row for the new tab.
     */
    private fun observeCurrentTab() {
        viewModel.focusTab.observe(viewLifecycleOwner) {
            // Only the four listed tabs map to an analytics type; any other value yields null and
            // nothing is logged.
            when (it) {
                SecuritiesLendingTab.MARGIN_LENDING -> StockInfoFinancingSubTabType.MarginLending
                SecuritiesLendingTab.SECURITIES_BORROW -> StockInfoFinancingSubTabType.SecuritiesBorrow
                SecuritiesLendingTab.MARGIN_SECURITIES_RATIO -> StockInfoFinancingSubTabType.MarginSecuritiesRatio
                SecuritiesLendingTab.SECURITIES_SELLING_CREDIT_BALANCE -> StockInfoFinancingSubTabType.SecuritiesSellingCreditBalance
                else -> null
            }?.let { type ->
                AnalyticsLogger.stockInfoFinancingSubTabClick(type)
            }
            // Header
            historyTableFrameLayoutBinding?.run {
                // Old titles are cleared first; otherwise each tab switch would append a second
                // header row of labels.
                templateTitleLinearLayout.removeAllViews()
                // One TextView per title id, in the tab's order. Each is inflated with
                // attachToRoot false so it takes the container's layout params, then added
                // explicitly.
                it.allTitleId.forEach { titleId ->
                    val labelTextView =
                        LayoutInflater.from(requireContext())
                            .inflate(
                                R.layout.template_textview_common_chart_history_title,
                                templateTitleLinearLayout,
                                false
                            ) as TextView
                    labelTextView.text = getString(titleId)
                    templateTitleLinearLayout.addView(labelTextView)
                }
            }

            // HighLight
            binding?.run {
                // Rebuilds the focus-data label views for this tab's fields; setFocusData later
                // fills values into these same views.
                resetFocusDataLabelViewGroup(templateHighLightLinearLayout, it.allFocusDataInfoLabel)
            }
        }
    }

    /**
     * Applies a highlight produced by the view model: it moves the date label to data.xIndex on
     * the chart, then writes the focus values and the date text.
     */
    private fun observeHighLightData() {
        viewModel.highLightData.observe(viewLifecycleOwner) { data ->
            binding?.run {
                updateHighLightDateLabelPosition(
                    templateSecuritiesLendingCombinedChart,
                    data.xIndex,
                    templateHighlightDateTextView
                )
                setFocusData(templateHighLightLinearLayout, data.focusDataList)
                templateHighlightDateTextView.text = data.labelString
            }
        }
    }

    /**
     * Forwards each stock emitted by the shared parent view model to this fragment's view model,
     * which reloads its lending data for that stock.
     */
    private fun observeCurrentStockNameData() {
        parentViewModel.currentStock.observe(viewLifecycleOwner) { stock ->
            viewModel.updateStock(stock)
        }
    }

    /**
     * Rebuilds the chart from each SecuritiesLendingChartItem. Data, limit lines and y-axis
     * scaling change only when the new CombinedData differs from the chart's current data; axis
     * renderers and captions are refreshed on every emission.
     */
    private fun observeChartData() {
        viewModel.chartData.observe(viewLifecycleOwner) { data ->
            val chart = binding?.templateSecuritiesLendingCombinedChart ?: return@observe

            // Data
            val combinedData = createCombinedData(data)
            // Compared with equals against the data currently shown; when they match, the reset,
            // rescale and limit-line steps below are skipped.
            if (chart.data != combinedData) {
                // Clears any fixed x range from a previous data set, so the axis bounds are
                // recomputed from the new entries.
                chart.xAxis.resetAxisMinimum()
                chart.xAxis.resetAxisMaximum()
                chart.data = combinedData
                chart.invalidate()
                // Runs after the new data is attached, so the y-axis update works against the data
                // now on the chart.
                chart.updateChartYAxis(data)

                val xAxis = chart.xAxis
                // Draws month boundary lines and labels on the x axis in the grey border colour,
                // using the view model's securitiesDateMap to relate x positions to dates.
                xAxis.addMonthLimitLineAndLabel(
                    combinedData,
                    viewModel.securitiesDateMap,
                    ContextCompat.getColor(
                        chart.context,
                        R.color.template_color_ababab
                    ),
                    false
                )
            }

            // Axis
            chart.rendererLeftYAxis = CommonYAxisRenderer(
                chartYAxis = data.axisLeft,
                context = requireContext(),
                viewPortHandler = chart.viewPortHandler,
                yAxis = chart.axisLeft,
                trans = chart.getTransformer(YAxis.AxisDependency.LEFT)
            )
            // Both y-axis renderers are rebuilt from data.axisLeft and data.axisRight, each using
            // the chart's transformer for its own side, so axis label formatting follows the
            // current item.
            chart.rendererRightYAxis = CommonYAxisRenderer(
                chartYAxis = data.axisRight,
                context = requireContext(),
                viewPortHandler = chart.viewPortHandler,
                yAxis = chart.axisRight,
                trans = chart.getTransformer(YAxis.AxisDependency.RIGHT)
            )

            // Tip
            binding?.templateChartTipLinearLayout?.run {
                // Caption views are cleared and rebuilt from chartCaptionList, in list order, so
                // the tip row always matches the current chart.
                removeAllViews()
                data.chartCaptionList.forEach {
                    addView(
                        it.toTextView(
                            chart.context
                        )
                    )
                }
            }
        }
    }

    /**
     * Maps each SecuritiesLendingChartItem subtype to chart data. The two balance items get
     * difference bars plus a balance line and a close-price line. The ratio and selling-balance
     * items get two lines and an empty BarData.
     */
    private fun createCombinedData(securitiesLendingChartItem: SecuritiesLendingChartItem): CombinedData {
        return when (securitiesLendingChartItem) {
            is SecuritiesLendingChartItem.MarginLending -> {
                // Bar
                val marginDifferenceSet = securitiesLendingChartItem.marginDifference.getDataSet(
                    BAR_CHART_LABEL
                ).apply {
                    // Bar colours come per entry from the sign of its y value, so positive and
                    // negative differences are drawn in different colours.
                    setting(
                        axisDependency = securitiesLendingChartItem.marginDifference.axisDependency,
                        colorsFactory = { data ->
                            data.map {
                                // Example: an entry with y = -3 gets the colour id for a negative
                                // value, and y = 5 the one for a positive value.
                                requireContext().getColorCompat(it.y.getColorIdByPositiveOrNegative())
                            }
                        })
                }

                // Line
                val marginRemainderSet = securitiesLendingChartItem.marginRemainder.getDataSet(
                    LINE_CHART_LABEL
                ).apply {
                    setting(
                        axisDependency = securitiesLendingChartItem.marginRemainder.axisDependency,
                        color = requireContext().getColorCompat(R.color.template_color_ffb13c)
                    )
                }

                // In the margin-lending branch the close price is pinned to the right axis, unlike
                // the other branches, which take the axis from closePrice.axisDependency.
                val closePriceSet = securitiesLendingChartItem.closePrice.getDataSet(
                    CLOSE_PRICE_LABEL
                ).apply {
                    setting(
                        axisDependency = YAxis.AxisDependency.RIGHT,
                        color = requireContext().getColorCompat(R.color.template_color_ffffff)
                    )
                }

                // The close-price set is calibrated against the balance line, and the calibrated
                // set, not closePriceSet, is what goes into the LineData.
                val calibratedClosePriceDataSet = closePriceSet.calibrationToTargetDataSet(marginRemainderSet)

                return CombinedData().apply {
                    setData(BarData(marginDifferenceSet))
                    setData(LineData(marginRemainderSet, calibratedClosePriceDataSet))
                }
            }
            is SecuritiesLendingChartItem.SecuritiesBorrow -> {
                // Bar
                val securitiesDifferenceSet = securitiesLendingChartItem.securitiesDifference.getDataSet(
                    BAR_CHART_LABEL
                ).apply {
                    setting(
                        axisDependency = securitiesLendingChartItem.securitiesDifference.axisDependency,
                        colorsFactory = { date ->
                            date.map {
                                // Same sign-based colouring as the margin branch, with y widened
                                // to Double before the lookup.
                                requireContext().getColorCompat(it.y.toDouble().getColorIdByPositiveOrNegative())
                            }
                        })
                }

                // Line
                val securitiesRemainderSet =
                    securitiesLendingChartItem.securitiesRemainder.getDataSet(
                        LINE_CHART_LABEL
                    ).apply {
                        setting(
                            axisDependency = securitiesLendingChartItem.securitiesRemainder.axisDependency,
                            color = requireContext().getColorCompat(R.color.template_color_ffb13c)
                        )
                    }

                val closePriceSet = securitiesLendingChartItem.closePrice.getDataSet(
                    CLOSE_PRICE_LABEL
                ).apply {
                    setting(
                        axisDependency = securitiesLendingChartItem.closePrice.axisDependency,
                        color = requireContext().getColorCompat(R.color.template_color_ffffff)
                    )
                }

                // As in the margin branch, the calibrated close-price set replaces the raw one in
                // the line data.
                val calibratedClosePriceDataSet = closePriceSet.calibrationToTargetDataSet(securitiesRemainderSet)

                return CombinedData().apply {
                    setData(BarData(securitiesDifferenceSet))
                    setData(LineData(securitiesRemainderSet, calibratedClosePriceDataSet))
                }
            }
            is SecuritiesLendingChartItem.MarginSecuritiesRatio -> {
                // Line
                val marginSecuritiesRatioSet = securitiesLendingChartItem.marginSecuritiesRatio.getDataSet(
                    LINE_CHART_LABEL
                ).apply {
                    setting(
                        axisDependency = securitiesLendingChartItem.marginSecuritiesRatio.axisDependency,
                        color = requireContext().getColorCompat(R.color.template_color_ffb13c)
                    )
                }

                val closePriceSet = securitiesLendingChartItem.closePrice.getDataSet(
                    CLOSE_PRICE_LABEL
                ).apply {
                    setting(
                        axisDependency = securitiesLendingChartItem.closePrice.axisDependency,
                        color = requireContext().getColorCompat(R.color.template_color_ffffff)
                    )
                }

                // No calibration in this branch: the ratio line and the raw close price are
                // charted as they are.
                return CombinedData().apply {
                    setData(LineData(marginSecuritiesRatioSet, closePriceSet))
                    // An empty BarData is set so the combined chart carries bar data with no data
                    // sets, and no bars are drawn for this item.
                    setData(BarData())
                }
            }
            is SecuritiesLendingChartItem.SecuritiesSellingCreditBalance -> {
                // Line
                val securitiesSellingCreditBalanceSet =
                    securitiesLendingChartItem.securitiesSellingCreditBalance.getDataSet(
                        LINE_CHART_LABEL
                    ).apply {
                        setting(
                            axisDependency = securitiesLendingChartItem.securitiesSellingCreditBalance.axisDependency,
                            color = requireContext().getColorCompat(R.color.template_color_ffb13c)
                        )
                    }

                val closePriceSet = securitiesLendingChartItem.closePrice.getDataSet(
                    CLOSE_PRICE_LABEL
                ).apply {
                    setting(
                        axisDependency = securitiesLendingChartItem.closePrice.axisDependency,
                        color = requireContext().getColorCompat(R.color.template_color_ffffff)
                    )
                }

                return CombinedData().apply {
                    setData(LineData(securitiesSellingCreditBalanceSet, closePriceSet))
                    // As in the ratio branch, bar data is present but empty, and the two lines are
                    // plotted uncalibrated.
                    setData(BarData())
                }
            }
        }
    }

    /**
     * Each new table list replaces the adapter's contents through submitList.
     */
    private fun observeSecuritiesLendingItemData() {
        viewModel.securitiesLendingItemData.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    /**
     * Order inside initView is not relied on by these three steps; each touches a separate view.
     */
    private fun initView() {
        initChart()
        initTabLayout()
        initRecyclerView()
    }

    /**
     * Builds one tab per SecuritiesLendingTab value, in enum order, and sends user tab selections
     * to the view model.
     */
    private fun initTabLayout() {
        binding?.templateSecuritiesLendingTabLayout?.run {
            SecuritiesLendingTab.values().forEach { tab ->
                val newTab = newTab().apply {
                    // The enum name is stored as the tag, so the listener can map the tab back
                    // with SecuritiesLendingTab.fromTag.
                    tag = tab.name
                    text = getString(tab.titleId)
                }
                // Only the tab equal to the view model's current focusTab value is selected while
                // adding. If that value is null, no tab matches, and addTab falls back to the
                // TabLayout default of selecting the first added tab.
                addTab(newTab, tab == viewModel.focusTab.value)
            }

            // The listener is attached only after all tabs are added, so selecting the view
            // model's focused tab while adding them does not call changeTab.
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Converts the selected tab's tag back to its enum and hands it to changeTab; the
                // resulting focusTab change reaches observeCurrentTab.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    viewModel.changeTab(
                        tabTag = SecuritiesLendingTab.fromTag(tab?.tag as String)
                    )
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }
            })
        }
    }

    /**
     * 初始化 recyclerView
     */
    private fun initRecyclerView() {
        // Inflates the history-table layout into the frame layout at runtime and keeps its binding
        // in historyTableFrameLayoutBinding for the header rebuild.
        binding?.templateSecuritiesFrameLayout?.run {
            val view = LayoutInflater.from(requireContext()).inflate(
                R.layout.template_layout_chart_history_content,
                this,
                false
            )
            // The shared adapter is attached here, so list updates from
            // observeSecuritiesLendingItemData appear in this table.
            historyTableFrameLayoutBinding =
                TemplateLayoutChartHistoryContentBinding.bind(view).apply { templateRecyclerView.adapter = adapter }
            addView(view)
        }
    }

    /**
     * One-time chart setup: styling, a zero line on the left axis, custom highlight renderers and
     * the touch listeners that drive highlighting.
     */
    private fun initChart() {
        binding?.templateSecuritiesLendingCombinedChart?.apply {
            commonChartInit(
                borderColor = ContextCompat.getColor(context, R.color.template_color_ababab)
            )
            // Y axes get grey 12sp text and grid lines, with count = 6 labels.
            this.commonYAxisInit(
                textSize = 12f,
                textColor = ContextCompat.getColor(context, R.color.template_color_ababab),
                gridColor = ContextCompat.getColor(context, R.color.template_color_ababab),
                count = 6
            )
            axisLeft.apply {
                // A white limit line at y = 0 on the left axis marks where the difference bars
                // change sign.
                addLimitLine(
                    LimitLine(0f).apply {
                        lineColor = Color.WHITE
                    }
                )
            }

            // The x axis sits at the bottom with no grid lines; limit lines, including the month
            // lines, are drawn behind the data.
            xAxis.apply {
                setDrawLimitLinesBehindData(true)
                setDrawGridLines(false)
                position = XAxis.XAxisPosition.BOTTOM
                textColor = ContextCompat.getColor(context, R.color.template_color_ababab)
                textSize = 12f
                // Passing true forces exactly 10 labels, spread evenly across the axis range.
                setLabelCount(10, true)
            }

            // Replaces the combined renderer so the line and bar parts are drawn by renderers with
            // custom highlight drawing; the factories build them from this chart's animator and
            // viewport handler.
            this.renderer = CustomCombinedChartRenderer(
                chart = this,
                lineChartRendererFactory = {
                    LineChartHighLightRenderer(
                        this,
                        animator,
                        viewPortHandler
                    )
                },
                barChartRendererFactory = { VerticalHighlighterBarChartRender(this, animator, viewPortHandler) }
            )

            // A selected entry reports its x to the view model, which produces highLightData; an
            // empty selection reports NaN.
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    e?.let { viewModel.setHighLight(e.x) }
                }

                // NaN stands for no highlight; the same value is passed when a gesture ends or a
                // long press hits no entry.
                override fun onNothingSelected() {
                    viewModel.setHighLight(Float.NaN)
                }
            })

            // Long-press-to-scrub: a long press turns on drag highlighting, and the end of the
            // gesture turns it off and clears the highlight.
            setOnChartGestureListener(object : ChartGestureListenerAdapter() {

                private var hasHighlight = false

                override fun onLongPressed(me: MotionEvent) {
                    // Locking the parent keeps enclosing scrolling views from taking the touch
                    // stream while the user drags the highlight.
                    setForceLockParent(true)
                    val entry = getEntryByTouchPoint(me.x, me.y)
                    // 開啟 highLightPerDrag
                    setHighlightPerDragEnabled(true)
                    // Highlight drawing is driven by the close-price data set found through
                    // CLOSE_PRICE_LABEL, and the date label is moved right away for the pressed x.
                    if (entry != null) {
                        hasHighlight = true
                        this@apply.highLightXOfDataSet(
                            xIndex = entry.x,
                            dataSetLabel = CLOSE_PRICE_LABEL
                        )
                        binding?.run {
                            updateHighLightDateLabelPosition(
                                templateSecuritiesLendingCombinedChart,
                                entry.x,
                                templateHighlightDateTextView
                            )
                        }
                    } else {
                        // A long press on empty space clears any existing highlight instead of
                        // leaving an old one.
                        hasHighlight = false
                        this@apply.highLightXOfDataSet(
                            xIndex = Float.NaN,
                            dataSetLabel = CLOSE_PRICE_LABEL
                        )
                    }
                }

                // Reverses what the long press set up: the parent may intercept touches again,
                // drag highlighting stops and the highlight is cleared.
                override fun onGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
                    setForceLockParent(false)
                    setHighlightPerDragEnabled(false)
                    this@apply.highLightXOfDataSet(
                        xIndex = Float.NaN,
                        dataSetLabel = CLOSE_PRICE_LABEL
                    )
                }
            })
        }
    }
}
