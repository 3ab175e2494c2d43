/*
 * Shows an intraday trend view for the stock chosen in the activity-scoped StockInfoViewModel. It
 * draws a price line chart and a volume bar chart from StockInfoTrendViewModel's trend list, fills
 * a real-time quote panel from the parent's current data, and keeps a child five-price fragment on
 * the current stock number. onViewCreated configures both charts with one shared gesture listener,
 * adds value-selection listeners, subscribes the real-time channel and only then registers
 * observers, so data always lands on prepared charts. A long press turns highlighting on and marks
 * the same x on both charts; a single tap turns it off and hides the info box. The view model's
 * windowsLock value shows or dismisses a progress dialog.
 */
package com.privovio.productionline.template.view.stockinfo.trend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentStockInfoTrendBinding
import com.privovio.productionline.template.extension.formatStockChangeRate
import com.privovio.productionline.template.extension.formatStockPrice
import com.privovio.productionline.template.extension.getChangeSpannableString
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.extension.invisible
import com.privovio.productionline.template.extension.toNumberFormat
import com.privovio.productionline.template.view.customview.chart.listener.OnChartGestureListenerDefaultAdapter
import com.privovio.productionline.template.view.purchase.ProgressDialog
import com.privovio.productionline.template.view.stockinfo.StockInfoViewModel
import com.privovio.productionline.template.view.stockinfo.data.StockInfoMainData
import com.privovio.productionline.template.view.stockinfo.fiveprice.FivePriceCallback
import com.privovio.productionline.template.view.stockinfo.fiveprice.FivePriceFragment
import com.example.tools.view.SupportViewBindingFragment
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import java.text.DecimalFormat
import kotlin.collections.getOrNull
import kotlin.math.roundToInt
import kotlin.text.getOrNull
import org.koin.androidx.viewmodel.koin.getViewModel as getKoinViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.java.KoinJavaComponent

class StockInfoTrendFragment : SupportViewBindingFragment<TemplateFragmentStockInfoTrendBinding>() {

    companion object {
        /**
         * Lets changeFivePriceStockNumber find the existing child fragment, so it is created once
         * and then reused.
         */
        private const val FIVE_PRICE_FRAGMENT_TAG = "five_price_fragment_tag"
        private const val EMPTY = ""
        /**
         * 540 minutes, the offset that transformXAxisToTime adds so that x = 0 maps to 09:00.
         */
        private const val NINE_HOURS_TOTAL_MINUTES = 9 * 60
        private const val HOURS_TOTAL_MINUTES = 60
        private const val ZERO = '0'

        fun newInstance() = StockInfoTrendFragment()
    }

    /**
     * Resolved through Koin against requireActivity(), so it is the activity-scoped instance
     * rather than one owned by this fragment; first touched in initObserver, after the fragment is
     * attached.
     */
    private val parentViewModel: StockInfoViewModel by lazy {
        KoinJavaComponent.getKoin().getKoinViewModel<StockInfoViewModel>(requireActivity())
    }

    /**
     * No synchronization, so it must only be read from one thread, as the lifecycle callbacks here
     * do.
     */
    private val viewModel: StockInfoTrendViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    /**
     * Holds the line chart's interface state, which the change-interface image view toggles.
     */
    private val chartManager = StockInfoTrendChartManager()

    override val viewBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> TemplateFragmentStockInfoTrendBinding
        get() = TemplateFragmentStockInfoTrendBinding::inflate

    /**
     * One instance is given to both charts, so a tap or long press on either chart changes
     * highlighting on both.
     */
    private val baseOnChartGestureListener =
        object : OnChartGestureListenerDefaultAdapter() {
            override fun onChartSingleTapped(me: MotionEvent?) {
                enableHighlight(false)
            }

            override fun onChartLongPressed(me: MotionEvent?) {
                enableHighlight(true)
                me?.let {
                    // Maps the touch pixel to chart values with the bar chart's left-axis
                    // transformer, even when the press is on the line chart, then rounds x to a
                    // whole minute so it can match an entry; a touch at x = 37.6 highlights 38f.
                    val highlightPointX = binding.templateInfoTrendBarChart
                        .getTransformer(YAxis.AxisDependency.LEFT)
                        .getValuesByTouchPoint(me.x, me.y).x
                        .roundToInt()
                        .toFloat()
                    highlightChart(
                        pointX = highlightPointX
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        chartManager.initSharedChartSetting(
            chart = binding.templateInfoTrendBarChart,
            onChartsGestureListener = baseOnChartGestureListener
        )
        chartManager.initSharedChartSetting(
            chart = binding.templateInfoTrendLineChart,
            onChartsGestureListener = baseOnChartGestureListener
        )

        initTrendChartValueSelectedListener(binding.templateInfoTrendLineChart)
        initTrendChartValueSelectedListener(binding.templateInfoTrendBarChart)
        initTrendChangeInterfaceImageView()

        // Subscribes before the observers are added; the lifecycle observer added in initObserver
        // drives the real-time events afterwards.
        viewModel.subscribeStockInfoTrendRealTimeDataChannel()

        initObserver()
    }


    /**
     * The commit is asynchronous, so findFragmentByTag may not see the new fragment yet; the
     * caller uses the returned instance directly instead.
     */
    private fun initFivePrice(stockNumber: String): FivePriceFragment {
        val fragment = FivePriceFragment.newInstance(
            stockNumber = stockNumber
        )
        childFragmentManager
            .beginTransaction()
            .replace(R.id.template_five_price_frameLayout, fragment, FIVE_PRICE_FRAGMENT_TAG)
            .commit()
        return fragment
    }

    private fun initObserver() {
        // Attached to the fragment lifecycle, not viewLifecycleOwner, so it follows the fragment
        // itself.
        lifecycle.addObserver(viewModel.realtimeLifeCycleEventObserver)
        parentViewModel.currentStock.observe(viewLifecycleOwner) {
            // The trend view model switches stock first, then the five-price child is created or
            // updated with the same number.
            viewModel.changeCurrentStock(it.stockNumber)
            changeFivePriceStockNumber(it.stockNumber)
        }

        parentViewModel.currentShowData.observe(viewLifecycleOwner) {
            // null: the next stock's quote hasn't come yet.
            it ?: return@observe
            setTrendDataRealTime(it)
        }

        viewModel.stockInfoTrendDataList.observe(
            viewLifecycleOwner
        ) {
            val currentTrendData = viewModel.currentTrendData
            // A list whose first entry belongs to another stock than currentTrendData clears any
            // highlight left from the old stock. An empty list gives null here, which also clears
            // it whenever the current stock number is non-null.
            if (it.getOrNull(0)?.stockNumber != currentTrendData?.stockNumber) {
                enableHighlight(false)
            }
            // setLineChart runs before the data setters, which then apply bar and line data to the
            // prepared charts.
            chartManager.setLineChart(binding.templateInfoTrendLineChart, it)
            setBarChartData(it)
            setLineChartData(it)
        }

        viewModel.windowsLock.observe(viewLifecycleOwner) {
            // The first branch of the fold shows the progress dialog and the second dismisses it.
            it.fold(
                {
                    lockWindows()
                },
                {
                    unlockWindows()
                }
            )
        }
    }

    private fun changeFivePriceStockNumber(stockNumber: String) {
        val fragment = childFragmentManager
            .findFragmentByTag(FIVE_PRICE_FRAGMENT_TAG) ?: initFivePrice(
            stockNumber
        )
        // A tagged fragment that does not implement FivePriceCallback is left unchanged.
        val fivePriceCallback = fragment as? FivePriceCallback
        fivePriceCallback?.changeStockNumber(
            stockNumber
        )
    }

    /**
     * Returns early when a showing ProgressDialog already holds the tag, so repeated lock signals
     * do not stack dialogs.
     */
    fun lockWindows() {
        val tag = ProgressDialog.TAG
        val existProgressFragment =
            childFragmentManager.findFragmentByTag(tag)
        if (existProgressFragment != null &&
            !existProgressFragment.isRemoving &&
            existProgressFragment is ProgressDialog &&
            existProgressFragment.dialog != null &&
            existProgressFragment.dialog!!.isShowing
        ) {
            return
        }
        ProgressDialog
            .newInstance()
            .show(childFragmentManager, tag)
    }

    fun unlockWindows() {
        val tag = ProgressDialog.TAG
        val existProgressFragment =
            childFragmentManager.findFragmentByTag(tag)
        // Only a dialog that is actually showing and not already being removed is dismissed;
        // dismissAllowingStateLoss keeps this from throwing after state has been saved.
        if (existProgressFragment != null &&
            !existProgressFragment.isRemoving &&
            existProgressFragment is ProgressDialog &&
            existProgressFragment.dialog != null &&
            existProgressFragment.dialog!!.isShowing
        ) {
            existProgressFragment.dismissAllowingStateLoss()
        }
    }

    private fun initTrendChartValueSelectedListener(
        chart: BarLineChartBase<*>
    ) {
        // Both charts share this handling, so selecting on either one syncs the other and fills
        // the same info box.
        chart.setOnChartValueSelectedListener(
            object : OnChartValueSelectedListener {
                override fun onNothingSelected() {
                    hideTrendInfoBox()
                }

                override fun onValueSelected(
                    e: Entry?,
                    h: Highlight?
                ) {
                    // highlightChart passes false for the listener flag, so highlighting the twin
                    // chart does not call back into this method again.
                    e?.let { entry ->
                        highlightChart(
                            pointX = entry.x
                        )
                        binding.templateInfoTrendInfoConstraintLayout.visibility = View.VISIBLE
                        // Finds the row by exact float equality of xAxis and entry.x. With no
                        // match, the price and amount show a dash and the time is empty.
                        val data = viewModel.stockInfoTrendDataList.value?.find {
                            it.xAxis == entry.x
                        }
                        // A null close price shows a dash, a code that passes
                        // checkStockNumberIsStock uses formatStockPrice, and any other code always
                        // uses two decimals.
                        val priceText = when {
                            data?.closePrice == null -> getString(R.string.template_dash)
                            checkStockNumberIsStock(data.stockNumber) -> {
                                data.closePrice!!.formatStockPrice()
                            }
                            else -> DecimalFormat("0.00").format(data.closePrice!!)
                        }
                        binding.templateInfoTrendInfoTimeTextView.text = getString(
                            R.string.template_time_info,
                            transformXAxisToTime(data?.xAxis) ?: EMPTY
                        )
                        binding.templateInfoTrendInfoPriceTextView.text = getString(
                            R.string.template_price_info,
                            priceText
                        )
                        binding.templateInfoTrendInfoAmountTextView.text = getString(
                            R.string.template_amount_info,
                            data?.dealAmount?.toString() ?: getString(R.string.template_dash)
                        )
                    }
                }
            }
        )
    }

    private fun initTrendChangeInterfaceImageView() {
        binding.templateInfoTrendChangeInterfaceImageView.setOnClickListener {
            // Toggles between two states: HIGH_PRICE_AND_LOW_PRICE goes to CHANGE_LIMIT, and every
            // other state goes back to HIGH_PRICE_AND_LOW_PRICE.
            val newState = when (chartManager.state) {
                LineChartInterFaceState.HIGH_PRICE_AND_LOW_PRICE -> LineChartInterFaceState.CHANGE_LIMIT
                else -> LineChartInterFaceState.HIGH_PRICE_AND_LOW_PRICE
            }
            chartManager.changeState(
                state = newState,
                lineChart = binding.templateInfoTrendLineChart
            )
            // Line data is rebuilt from the current list so the new state is drawn at once; with
            // no list yet, only the state changes.
            viewModel.stockInfoTrendDataList.value?.let {
                setLineChartData(it)
            }
        }
    }

    private fun setLineChartData(trendChartShowDataList: List<TrendChartShowData>) {
        val lineChartData = chartManager.getLineData(requireContext(), trendChartShowDataList)
        // The reference price is taken from the first row, then from the last row, and 0f if both
        // are null or the list is empty.
        chartManager.updateTrendLineChartSetting(
            lineChart = binding.templateInfoTrendLineChart,
            lineData = lineChartData,
            refPrice = trendChartShowDataList.firstOrNull()?.refPrice?.toFloat()
                ?: trendChartShowDataList.lastOrNull()?.refPrice?.toFloat() ?: 0f
        )
    }

    private fun setBarChartData(trendChartShowDataList: List<TrendChartShowData>) {
        // Rows with a null deal amount are skipped, so the maximum comes only from known volumes.
        val maxDealAmountData = trendChartShowDataList
            .filter { it.dealAmount != null }
            .maxByOrNull { it.dealAmount!! }
        // One more than the largest volume sets the bar ceiling: a maximum of 500 gives 501f. With
        // no volumes it is 0f.
        val biggestVolume = maxDealAmountData?.dealAmount?.let { (it + 1).toFloat() } ?: 0f
        val barChartData = chartManager.getBarData(requireContext(), trendChartShowDataList)
        chartManager.updateAmountBarChartSetting(
            barChart = binding.templateInfoTrendBarChart,
            barData = barChartData,
            maxDealAmount = biggestVolume
        )
    }

    private fun enableHighlight(
        enable: Boolean
    ) {
        // Full-bar highlighting exists only on the bar chart. The drag and tap flags are set on
        // both charts so they stay in step.
        binding.templateInfoTrendBarChart.setHighlightPerDragEnabled(enable)
        binding.templateInfoTrendBarChart.setHighlightFullBarEnabled(enable)
        binding.templateInfoTrendBarChart.setHighlightPerTapEnabled(enable)
        binding.templateInfoTrendLineChart.setHighlightPerDragEnabled(enable)
        binding.templateInfoTrendLineChart.setHighlightPerTapEnabled(enable)
        // Turning highlighting off also clears the current highlight on both charts and hides the
        // info box.
        if (enable.not()) {
            binding.templateInfoTrendLineChart.highlightValue(null)
            binding.templateInfoTrendBarChart.highlightValue(null)
            hideTrendInfoBox()
        }
    }

    private fun highlightChart(pointX: Float) {
        // Targets data set 0 and stack index 0 at the given x; dataIndex 0 picks the first data
        // object. The same highlight object is applied to both charts.
        val newHighlight = Highlight(
            pointX,
            0,
            0
        ).apply {
            dataIndex = 0
        }
        // The false flag skips the value-selected listener, which would otherwise call
        // highlightChart again without end.
        binding.templateInfoTrendLineChart.highlightValue(
            newHighlight,
            false
        )
        binding.templateInfoTrendBarChart.highlightValue(
            newHighlight,
            false
        )
    }

    private fun hideTrendInfoBox() {
        binding.templateInfoTrendInfoConstraintLayout.invisible()
        // Clearing the texts means a stale time or price never shows again when the box reappears
        // before new values are set.
        binding.templateInfoTrendInfoTimeTextView.text = EMPTY
        binding.templateInfoTrendInfoPriceTextView.text = EMPTY
        binding.templateInfoTrendInfoAmountTextView.text = EMPTY
    }

    /**
     * Each price is coloured by comparing it with the reference price. The close-price view
     * compares the reference with itself, and the change values are coloured by the sign of
     * changePrice.
     */
    private fun setTrendDataRealTime(realTime: StockInfoMainData) {
        val refPrice = realTime.refPrice
        binding.templateInfoTrendOpenPriceTextView.setTextColor(
            requireContext().getColorCompat(
                realTime.openPrice.getColorIdByPositiveOrNegative(refPrice)
            )
        )
        binding.templateInfoTrendHighPriceTextView.setTextColor(
            requireContext().getColorCompat(
                realTime.highestPrice.getColorIdByPositiveOrNegative(refPrice)
            )
        )
        binding.templateInfoTrendLowPriceTextView.setTextColor(
            requireContext().getColorCompat(
                realTime.lowestPrice.getColorIdByPositiveOrNegative(refPrice)
            )
        )
        binding.templateInfoTrendClosePriceTextView.setTextColor(
            requireContext().getColorCompat(
                refPrice.getColorIdByPositiveOrNegative(refPrice)
            )
        )

        binding.templateOpenPriceTextView.setTextColor(
            requireContext().getColorCompat(
                realTime.openPrice.getColorIdByPositiveOrNegative(refPrice)
            )
        )

        binding.templateInfoTrendClosePriceTextView.setTextColor(
            requireContext().getColorCompat(
                refPrice.getColorIdByPositiveOrNegative(
                    refPrice
                )
            )
        )

        binding.templateHighestPriceTextView.setTextColor(
            requireContext().getColorCompat(
                realTime.highestPrice.getColorIdByPositiveOrNegative(refPrice)
            )
        )

        binding.templateLowestPriceTextView.setTextColor(
            requireContext().getColorCompat(
                realTime.lowestPrice.getColorIdByPositiveOrNegative(refPrice)
            )
        )

        binding.templateOpenPriceTextView.text = getFormatPriceText(realTime.openPrice)
        binding.templateClosePriceTextView.text = getFormatPriceText(refPrice)
        binding.templateHighestPriceTextView.text = getFormatPriceText(realTime.highestPrice)
        binding.templateLowestPriceTextView.text = getFormatPriceText(realTime.lowestPrice)

        binding.templateInfoTrendOpenPriceTextView.text = getFormatPriceText(realTime.openPrice)
        binding.templateInfoTrendHighPriceTextView.text = getFormatPriceText(realTime.highestPrice)
        binding.templateInfoTrendLowPriceTextView.text = getFormatPriceText(realTime.lowestPrice)
        binding.templateInfoTrendClosePriceTextView.text = getFormatPriceText(refPrice)
        val trendColor = requireContext().getColorCompat(
            realTime.changePrice.getColorIdByPositiveOrNegative()
        )

        val buyVolume = realTime.totalBidVolume
        val sellVolume = realTime.totalAskVolume
        // Null volumes count as zero. For example, ask 300 and bid 100 give a total of 400, a sell
        // rate of 0.75 and a buy rate of 0.25, so the texts show 25 and 75 and the guideline sits
        // at 25%. A total of zero gives 0 for both rates.
        val totalVolume = (realTime.totalAskVolume ?: 0) + (realTime.totalBidVolume ?: 0)
        val sellVolumeRate = if (totalVolume.toFloat() == 0f) 0f else (sellVolume ?: 0) / totalVolume.toFloat()
        val buyVolumeRate = if (totalVolume.toFloat() == 0f) 0f else (buyVolume ?: 0) / totalVolume.toFloat()
        binding.templateBuyRatioTextView.text = (buyVolumeRate * 100).toNumberFormat()
        binding.templateSellRatioTextView.text = (sellVolumeRate * 100).toNumberFormat()
        binding.templateRatioGuideLine.setGuidelinePercent(buyVolumeRate)

        binding.templateInfoTrendChangePriceTextView.setTextColor(trendColor)
        binding.templateInfoTrendChangePriceTextView.text =
            requireContext().getChangeSpannableString(realTime.changePrice)

        binding.templateInfoTrendChangeRateTextView.setTextColor(trendColor)
        // A null change rate shows the default string instead of a formatted rate.
        val changeRateText = if (realTime.changeRate == null) {
            getString(R.string.template_stock_info_trend_realtime_change_rate_default)
        } else {
            getString(
                R.string.template_stock_info_trend_realtime_change_rate_format,
                realTime.changeRate.formatStockChangeRate()
            )
        }
        binding.templateInfoTrendChangeRateTextView.text = changeRateText
    }

    // A '0' in either of the first two characters marks a non-stock code
    private fun checkStockNumberIsStock(stockNumber: String?): Boolean {
        // A null code is never a stock. A one-character code such as "5" passes, because
        // getOrNull(1) is null and differs from '0'. "1234" passes, and "0123" or "1023" does not.
        return stockNumber?.let {
            it.getOrNull(0) != ZERO && it.getOrNull(1) != ZERO
        } ?: false
    }

    // The x axis counts minutes since 09:00
    private fun transformXAxisToTime(xAxis: Float?): String? {
        // For example, xAxis 95f gives 95 + 540 = 635 minutes, which is hour 10 and minute 35,
        // shown as "10:35". A null xAxis returns null, which the caller shows as empty.
        return xAxis?.let {
            val time = xAxis.toInt() + NINE_HOURS_TOTAL_MINUTES
            "${checkStringSupplementZero((time / HOURS_TOTAL_MINUTES).toString())}" +
                    ":${checkStringSupplementZero((time % HOURS_TOTAL_MINUTES).toString())}"
        }
    }

    private fun checkStringSupplementZero(time: String): String {
        // Only one-digit values get a leading zero: "5" becomes "05", and longer strings are
        // returned as they are.
        return when (time.length) {
            1 -> "0$time"
            else -> time
        }
    }

    private fun getFormatPriceText(price: Double?): String {
        // A new formatter is built on each call and always gives two decimals, so 12.5 becomes
        // "12.50". A null price shows the dash string.
        val decimalFormat = DecimalFormat("0.00")
        return price?.let {
            decimalFormat.format(it)
        } ?: getString(R.string.template_dash)
    }
}
