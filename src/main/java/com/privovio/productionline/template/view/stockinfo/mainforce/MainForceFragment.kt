/*
 * Shows a stock's main-force analysis as a combined bar and line chart, a history table and a
 * highlight panel, switching between the MainForceTab modes. Data flows one way: the current stock
 * from the activity-scoped StockInfoViewModel goes to MainForceViewModel. That view model
 * publishes table rows, chart items, highlight details and the focused tab as LiveData, which the
 * observers here render. User input flows back: tab selection calls changeTab, chart selection
 * calls setHighLight, and a long press highlights the chart directly. The chart, tabs and history
 * table are built in initView before observeData registers the observers that write into them.
 */
package com.privovio.productionline.template.view.stockinfo.mainforce

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentStockInfoMainForceBinding
import com.privovio.productionline.template.databinding.TemplateLayoutChartHistoryContentBinding
import com.privovio.productionline.template.extension.addMonthLimitLineAndLabel
import com.privovio.productionline.template.extension.calibrationToTargetDataSet
import com.privovio.productionline.template.extension.commonChartInit
import com.privovio.productionline.template.extension.commonYAxisInit
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.extension.highLightXOfDataSet
import com.privovio.productionline.template.extension.setting
import com.privovio.productionline.template.extension.toTextView
import com.privovio.productionline.template.extension.updateChartYAxis
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.analytics.data.StockInfoMainForceSubTabType
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.utils.resetFocusDataLabelViewGroup
import com.privovio.productionline.template.utils.setFocusData
import com.privovio.productionline.template.utils.updateHighLightDateLabelPosition
import com.privovio.productionline.template.view.customview.CustomCombinedChartRenderer
import com.privovio.productionline.template.view.customview.LineChartHighLightRenderer
import com.privovio.productionline.template.view.customview.VerticalHighlighterBarChartRender
import com.privovio.productionline.template.view.customview.chart.renderer.CommonYAxisRenderer
import com.privovio.productionline.template.view.stockinfo.StockInfoViewModel
import com.privovio.productionline.template.view.stockinfo.mainforce.data.MainForceChartItem
import com.privovio.productionline.template.view.stockinfo.mainforce.data.MainForceHighLightDataList
import com.privovio.productionline.template.view.stockinfo.mainforce.data.MainForceItemData
import com.privovio.productionline.template.view.stockinfo.mainforce.data.MainForceTab
import com.privovio.productionline.template.view.stockinfo.mainforce.recyclerview.MainForceAdapter
import com.privovio.productionline.template.view.customview.chart.listener.ChartGestureListenerAdapter
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.koin.getViewModel

/**
 * Holds two view bindings that exist only between onCreateView and onDestroyView; every access
 * goes through a safe call, so a callback that arrives after the view is gone does nothing.
 */
class MainForceFragment : Fragment(R.layout.template_fragment_stock_info_main_force) {

    /**
     * Scoped to this fragment, so each instance keeps its own tab, chart and highlight state.
     */
    private val viewModel: MainForceViewModel by viewModel()

    /**
     * Resolved with the activity as owner, so it is the instance shared across that activity; lazy
     * defers requireActivity until first use in onViewCreated, when the fragment is attached.
     */
    private val parentViewModel: StockInfoViewModel by lazy { getKoin().getViewModel(requireActivity(), StockInfoViewModel::class) }

    private var binding: TemplateFragmentStockInfoMainForceBinding? = null

    /**
     * Binding of the history table that initRecyclerView inflates into the frame; the row and
     * column-title observers write through it.
     */
    private var historyTableFrameLayoutBinding: TemplateLayoutChartHistoryContentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.template_fragment_stock_info_main_force, container, false)
        binding = TemplateFragmentStockInfoMainForceBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView creates the chart setup, tabs and adapter that the observers registered next
        // write into.
        initView()
        observeData()
    }

    private fun initView() {
        initChart()
        initTabLayout()
        initRecyclerView()
    }

    /**
     * Configures the chart once: shared axis styling, a white zero line, bottom x labels and
     * custom highlight renderers. It also adds two listeners: one reports taps to the view model,
     * the other runs a long-press highlight that lasts only while the finger is down.
     */
    private fun initChart() {
        binding?.templateMainForceCombinedChart?.run {

            /*
            圖表基本設定
             */
            commonChartInit(
                ContextCompat.getColor(context, R.color.template_color_ababab)
            )

            /*
            Y軸基本設定
             */
            commonYAxisInit(
                12F,
                ContextCompat.getColor(context, R.color.template_color_ababab),
                ContextCompat.getColor(context, R.color.template_color_ababab),
                count = 6
            )

            /*
            在Y軸0的位置加上白色基準線
             */
            val leftYAxis = axisLeft
            // Limit line at y = 0 on the left axis; with a left range of, say, -40 to 40 it runs
            // across the vertical middle, separating positive bars from negative ones.
            val limitLine =
                LimitLine(0f).apply {
                    lineColor = Color.WHITE
                }
            leftYAxis.addLimitLine(limitLine)

            /*
            X軸基本設定
             */
            xAxis.run {
                // Month lines added later by addMonthLimitLineAndLabel are drawn under the bars
                // and lines instead of over them.
                setDrawLimitLinesBehindData(true)
                setDrawGridLines(false)
                position = XAxis.XAxisPosition.BOTTOM
                textColor = ContextCompat.getColor(context, R.color.template_color_ababab)
                textSize = 12F
                // Forced count: exactly 10 labels spread evenly over the x range, e.g. x from 0 to
                // 90 gives labels at 0, 10, 20 … 90, whether or not entries sit on those
                // positions.
                setLabelCount(10, true)
            }

            /*
             * 將畫筆設定為CustomCombinedChartRenderer
             */
            renderer = CustomCombinedChartRenderer(this, {
                // The two lambdas are factories for the line and bar sub-renderers, so highlighted
                // values are drawn by the custom highlight renderers rather than the library
                // defaults.
                LineChartHighLightRenderer(this, animator, viewPortHandler)
            }, {
                VerticalHighlighterBarChartRender(this, animator, viewPortHandler)
            })

            /*
             * Combine Setting
             */

            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {

                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    // Only the entry's x position is passed on; a null entry leaves the view model
                    // untouched.
                    e?.x?.let { viewModel.setHighLight(it) }
                }

                override fun onNothingSelected() {
                    // NaN stands for "no x selected", the same value the gesture listener passes
                    // to clear the chart highlight.
                    viewModel.setHighLight(Float.NaN)
                }
            })

            setOnChartGestureListener(object : ChartGestureListenerAdapter() {

                private var hasHighlight = false

                // A long press starts a scrubbing highlight. The parent is locked so it does not
                // take the following move events, and drag highlighting is switched on. The entry
                // under the finger, if any, is then highlighted in the close-price data set.
                override fun onLongPressed(me: MotionEvent) {

                    /*
                     * 強制父佈局不攔截 touch event
                     */
                    setForceLockParent(true)

                    /*
                     * 取出 Touch event 點選到的 Entry
                     */
                    val entry = getEntryByTouchPoint(me.x, me.y)

                    /*
                     * 當點選到有效資料就 Highlight
                     */
                    setHighlightPerDragEnabled(true)
                    // getEntryByTouchPoint gives null when the touch hits no entry, which sends
                    // control to the clearing branch below.
                    if (entry != null) {

                        // 設定正在使用 HighLight
                        if (!hasHighlight) {
                            hasHighlight = true
                        }

                        // 指定 X 位置的資料
                        this@run.highLightXOfDataSet(entry.x, CLOSE_PRICE_LABEL)

                        // 更新日期浮窗
                        binding?.run {
                            // Moves the floating date label to the highlighted x so it follows the
                            // finger during the drag.
                            updateHighLightDateLabelPosition(
                                templateMainForceCombinedChart,
                                entry.x,
                                templateHighlightDateTextView
                            )
                        }
                    } else {

                        // A press off the data clears the highlight rather than leaving the
                        // previous one on screen.
                        hasHighlight = false

                        // 指定 X 位置的資料
                        this@run.highLightXOfDataSet(Float.NaN, CLOSE_PRICE_LABEL)
                    }
                }

                // Undoes everything onLongPressed switched on, at the end of any gesture, so the
                // parent can scroll again and a plain drag no longer moves a highlight.
                override fun onGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {

                    /*
                     * 解除強制父佈局不攔截 touch event
                     */
                    setForceLockParent(false)
                    setHighlightPerDragEnabled(false)

                    // Clears the chart highlight when the finger lifts; a long-press highlight
                    // therefore never outlives its gesture.
                    this@run.highLightXOfDataSet(Float.NaN, CLOSE_PRICE_LABEL)
                }
            })
        }
    }

    private fun initTabLayout() {
        // One tab per MainForceTab value, in declaration order; the tag keeps the enum name so the
        // listener can map a tab back to its value.
        binding?.templateMainForceTabLayout?.run {
            MainForceTab.values().forEach {
                val tab = this.newTab().apply {
                    // e.g. MainForceTab.MAIN_TRADE gets the tag "MAIN_TRADE", which onTabSelected
                    // hands to MainForceTab.fromTag.
                    tag = it.name
                    text = it.title
                }
                this.addTab(tab)
            }
            // Registered after the tabs are added, so TabLayout's automatic selection of the first
            // added tab is not reported to changeTab.
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    viewModel.changeTab(MainForceTab.fromTag(tab?.tag as String))
                }

                // Reselecting the current tab, and leaving a tab, trigger nothing; only a newly
                // selected tab reaches the view model.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
            })
        }
    }

    private fun initRecyclerView() {
        // The history layout is inflated with attachToRoot false and added by hand, so its binding
        // can be kept in historyTableFrameLayoutBinding for the observers.
        binding?.templateMainForceFrameLayout?.run {
            val view =
                LayoutInflater.from(requireContext())
                    .inflate(R.layout.template_layout_chart_history_content, this, false)
            historyTableFrameLayoutBinding = TemplateLayoutChartHistoryContentBinding.bind(view)
            // The adapter is set once here; observeMainForceItemData reuses it through a cast
            // instead of creating a new one per update.
            historyTableFrameLayoutBinding?.templateRecyclerView?.adapter =
                MainForceAdapter()

            this.addView(view)
        }
    }

    private fun observeData() {
        observeMainForceItemData()
        observeChartData()
        observeCurrentStockNameData()
        observeHighLightData()
        observeCurrentTab()
    }

    private fun observeMainForceItemData() {
        // Rows go to the existing adapter; if the adapter is missing or of another type, the safe
        // cast turns the update into a no-op.
        viewModel.mainForceItemData.observe(viewLifecycleOwner, object : Observer<List<MainForceItemData>> {
            override fun onChanged(data: List<MainForceItemData>) {
                historyTableFrameLayoutBinding?.templateRecyclerView
                    ?.adapter
                    ?.run {
                        (this as? MainForceAdapter)?.submitList(data)
                    }
            }
        })
    }

    private fun observeChartData() {
        viewModel.chartData.observe(viewLifecycleOwner, object : Observer<MainForceChartItem> {

            override fun onChanged(chartItem: MainForceChartItem) {
                binding?.templateMainForceCombinedChart?.run {

                    /*
                     * 特別注意
                     *
                     * 資料跟上次相同時 不做任何 UI 刷新
                     *
                     * 因為 MutableLiveData setValue 即使型別參考令牌相同也會再觸發一次 Observe Callback
                     *
                     * 所以當質跟上次相同的時候就不做任何畫面更新
                     */
                    val createdData = createCombinedData(chartItem)
                    // The data swap, axis reset and month lines run only when the new data
                    // differs, but the y-axis renderers and the caption row below are replaced on
                    // every emission. The x-axis bounds are reset first so they are worked out
                    // again from the new data.
                    if (this.data != createdData) {
                        this.xAxis.run {
                            resetAxisMinimum()
                            resetAxisMaximum()
                        }

                        this.data = createdData
                        invalidate()

                        updateChartYAxis(chartItem)

                        this.xAxis.run {
                            // Month separators and labels are placed from the data just assigned
                            // and from the view model's date map.
                            addMonthLimitLineAndLabel(
                                createdData,
                                viewModel.mainForceDateMap,
                                ContextCompat.getColor(context, R.color.template_color_ababab),
                                false
                            )
                        }
                    }

                    /*
                     * 則需要再次幫 LeftAxis YAxis Renderer 更新
                     */
                    setRendererLeftYAxis(
                        CommonYAxisRenderer(
                            chartItem.axisLeft,
                            requireContext(),
                            viewPortHandler,
                            axisLeft,
                            getTransformer(YAxis.AxisDependency.LEFT)
                        )
                    )

                    /*
                     * 則需要再次幫 RightAxis YAxis Renderer 更新
                     */
                    setRendererRightYAxis(
                        CommonYAxisRenderer(
                            chartItem.axisRight,
                            requireContext(),
                            viewPortHandler,
                            axisRight,
                            getTransformer(YAxis.AxisDependency.RIGHT)
                        )
                    )

                    // The caption row is cleared and refilled, one TextView per caption, so it
                    // always matches the current chart item.
                    binding?.run {
                        templateChartTipLinearLayout.removeAllViews()
                        chartItem.chartCaptionList.forEach {
                            val captionView = it.toTextView(context)
                            templateChartTipLinearLayout.addView(captionView)
                        }
                    }
                }
            }
        })

    }

    private fun createCombinedData(mainForceChartItem: MainForceChartItem): CombinedData {

        // Builds one layout per chart item. MainTrade and NumberOfBuyersAndSellers pair a
        // sign-coloured bar set with the white close-price line. ChipFocus draws three lines plus
        // an empty bar slot.
        return when (mainForceChartItem) {
            is MainForceChartItem.MainTrade -> {
                val barDataSet = mainForceChartItem.mainTrade
                    .getDataSet(BAR_CHART_LABEL)
                    .apply {
                        // Each bar takes its colour from the sign of its own y value, giving one
                        // colour per entry in entry order.
                        setting(
                            axisDependency = mainForceChartItem.mainTrade.axisDependency,
                            colorsFactory = { entries ->

                                entries.map { yValue ->
                                    requireContext().getColorCompat(yValue.y.getColorIdByPositiveOrNegative())
                                }
                            }
                        )
                    }

                val lineDataSet = mainForceChartItem.closePrice
                    .getDataSet(CLOSE_PRICE_LABEL)
                    .apply {
                        // Here the close-price line is fixed to the right axis, while the other
                        // two branches take its side from closePrice.axisDependency.
                        setting(
                            color = requireContext().getColorCompat(R.color.template_color_ffffff),
                            axisDependency = YAxis.AxisDependency.RIGHT
                        )
                    }

                val dataSet = BarData(barDataSet)

                val superPowerLineData = LineData(lineDataSet)

                // Bars and the close line go into one CombinedData so they share the x axis.
                CombinedData().apply {
                    setData(dataSet)
                    setData(superPowerLineData)
                }
            }
            is MainForceChartItem.NumberOfBuyersAndSellers -> {
                val barDataSet = mainForceChartItem.numberOfBuyersAndSellers
                    .getDataSet(BAR_CHART_LABEL)
                    .apply {
                        // Same colouring as MainTrade, except the y value is widened to Double
                        // before the sign lookup.
                        setting(
                            axisDependency = mainForceChartItem.numberOfBuyersAndSellers.axisDependency,
                            colorsFactory = { entries ->

                                entries.map { yValue ->
                                    requireContext().getColorCompat(yValue.y.toDouble().getColorIdByPositiveOrNegative())
                                }
                            }
                        )
                    }

                val lineDataSet = mainForceChartItem.closePrice
                    .getDataSet(CLOSE_PRICE_LABEL)
                    .apply {
                        setting(
                            color = requireContext().getColorCompat(R.color.template_color_ffffff),
                            axisDependency = mainForceChartItem.closePrice.axisDependency
                        )
                    }

                val dataSet = BarData(barDataSet)

                val superPowerLineData = LineData(lineDataSet)

                CombinedData().apply {
                    setData(dataSet)
                    setData(superPowerLineData)
                }
            }
            is MainForceChartItem.ChipFocus -> {

                // Both focus lines share LINE_CHART_LABEL; only the close-price line carries
                // CLOSE_PRICE_LABEL, the label the long-press highlight looks up.
                val lineDataSetFirst = mainForceChartItem.fiveDayFocus
                    .getDataSet(LINE_CHART_LABEL)
                    .apply {
                        setting(
                            color = requireContext().getColorCompat(R.color.template_color_ffb13c),
                            axisDependency = mainForceChartItem.fiveDayFocus.axisDependency
                        )
                    }

                // The twenty-day set goes through calibrationToTargetDataSet against the five-day
                // set, so the five-day set has to be built first.
                val lineDataSetSecond = mainForceChartItem.twentyDayFocus
                    .getDataSet(LINE_CHART_LABEL)
                    .apply {
                        setting(
                            color = requireContext().getColorCompat(R.color.template_color_2d9cdp),
                            axisDependency = mainForceChartItem.twentyDayFocus.axisDependency
                        )
                    }
                    .calibrationToTargetDataSet(lineDataSetFirst)

                val lineDataSetThird = mainForceChartItem.closePrice
                    .getDataSet(CLOSE_PRICE_LABEL)
                    .apply {
                        setting(
                            color = requireContext().getColorCompat(R.color.template_color_ffffff),
                            axisDependency = mainForceChartItem.closePrice.axisDependency
                        )
                    }

                val lineData = LineData(lineDataSetFirst, lineDataSetSecond, lineDataSetThird)

                CombinedData().apply {
                    setData(lineData)
                    // An empty BarData fills the bar slot, so this CombinedData has the same bar
                    // and line parts as the other branches.
                    setData(BarData())
                }
            }
        }
    }

    private fun observeCurrentStockNameData() {
        // Each stock from the parent screen is handed to updateStock; this is the only place the
        // fragment tells its view model which stock to use.
        parentViewModel.currentStock
            .observe(viewLifecycleOwner, object : Observer<StockNameData> {
                override fun onChanged(stockNameData: StockNameData) {
                    viewModel.updateStock(stockNameData)
                }
            })
    }

    private fun observeHighLightData() {
        viewModel.highLightData.observe(viewLifecycleOwner, object : Observer<MainForceHighLightDataList> {
            // setFocusData writes into templateHighLightLinearLayout, the same panel that
            // observeCurrentTab resets for each tab, so tab labels and highlight values share one
            // container.
            override fun onChanged(highLightDataList: MainForceHighLightDataList) {

                /*
                 * 更新日期文字及位置
                 */
                binding?.run {

                    /*
                     * 更新日期浮窗
                     */
                    updateHighLightDateLabelPosition(
                        templateMainForceCombinedChart,
                        highLightDataList.xIndex,
                        templateHighlightDateTextView
                    )

                    /*
                     * 重設浮窗所有內容
                     */
                    setFocusData(templateHighLightLinearLayout, highLightDataList.focusDataList)
                    templateHighlightDateTextView.text = highLightDataList.labelString
                }
            }
        })
    }

    private fun observeCurrentTab() {
        // Runs for every focusTab value, not only for taps, so the analytics event, column titles
        // and panel labels follow whichever tab the view model publishes.
        viewModel.focusTab.observe(viewLifecycleOwner, object : Observer<MainForceTab> {
            override fun onChanged(mainForceTab: MainForceTab) {
                // 數據分析主力子 Tab 點擊
                when(mainForceTab) {
                    MainForceTab.MAIN_TRADE -> AnalyticsLogger.stockInfoMainForceSubTabClick(StockInfoMainForceSubTabType.MainForceOverTrade)
                    MainForceTab.NUMBER_OF_BUYERS_AND_SELLERS -> AnalyticsLogger.stockInfoMainForceSubTabClick(StockInfoMainForceSubTabType.SellerAndBuyerDifference)
                    MainForceTab.CHIP_FOCUS -> AnalyticsLogger.stockInfoMainForceSubTabClick(StockInfoMainForceSubTabType.ChipConcentrated)
                    else -> {}
                }
                // Column titles are cleared and re-inflated from the tab's string ids, one
                // TextView per id, attached only through addView.
                historyTableFrameLayoutBinding?.run {
                    templateTitleLinearLayout.removeAllViews()
                    mainForceTab.allTitleId.forEach { titleId ->
                        val titleView =
                            LayoutInflater.from(requireContext())
                                .inflate(
                                    R.layout.template_textview_common_chart_history_title,
                                    templateTitleLinearLayout,
                                    false
                                ) as TextView

                        titleView.text = getString(titleId)
                        templateTitleLinearLayout.addView(titleView)
                    }
                }

                /*
                 * 重置 Highlight 面板
                 */
                binding?.run {
                    // The panel labels are reset to the new tab's label set, so they match the tab
                    // now shown.
                    templateHighLightLinearLayout?.run {
                        resetFocusDataLabelViewGroup(this, mainForceTab.allFocusDataInfoLabel)
                    }
                }

            }
        })
    }

    /**
     * Both bindings are dropped before the view is destroyed, so the fragment keeps no reference
     * to its views and the safe calls above skip any late work.
     */
    override fun onDestroyView() {
        binding = null
        historyTableFrameLayoutBinding = null
        super.onDestroyView()
    }

    companion object {

        /**
         * Labels name the data sets; CLOSE_PRICE_LABEL must be the same in createCombinedData and
         * in the highlight calls of the gesture listener.
         */
        private const val BAR_CHART_LABEL = "bar_chart_label"

        private const val LINE_CHART_LABEL = "line_chart_label"

        private const val CLOSE_PRICE_LABEL = "close_price_label"

        /**
         * Creates the fragment with an empty argument bundle; this class reads no arguments from
         * it.
         */
        fun newInstance(): MainForceFragment {

            val args = Bundle()

            val fragment = MainForceFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
