/*
 * Builds and styles the line chart and bar chart of an intraday trend screen with MPAndroidChart,
 * from a list of TrendChartShowData. getLineData and getBarData turn the list into chart data and
 * both store it in currentDataCache, so the last of them to run decides what changeState redraws
 * from. setLineChart reads that list's last item to set the left axis range, a reference limit
 * line and a custom left-axis renderer, all chosen by the current state. initSharedChartSetting
 * applies common gestures, offsets and axis styling to either chart. updateTrendLineChartSetting
 * and updateAmountBarChartSetting then attach data and renderers and request a redraw.
 */
package com.privovio.productionline.template.view.stockinfo.trend

import android.content.Context
import com.privovio.productionline.template.R
import com.privovio.productionline.template.extension.getColorCompat
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.listener.OnChartGestureListener
import kotlin.math.abs

class StockInfoTrendChartManager {
    /**
     * Starts in HIGH_PRICE_AND_LOW_PRICE. setLineChart acts only on this value and CHANGE_LIMIT;
     * any other value leaves the axis range and renderer as they were.
     */
    private var _state = LineChartInterFaceState.HIGH_PRICE_AND_LOW_PRICE
    val state: LineChartInterFaceState
        get() = _state

    /**
     * Null until getLineData or getBarData runs. Until then changeState only records the new
     * state.
     */
    private var currentDataCache: List<TrendChartShowData>? = null

    /**
     * Re-applies setLineChart with the cached list so the axis range and renderer follow the new
     * state. setLineChart does not invalidate the chart, so the caller must trigger a redraw.
     */
    fun changeState(state: LineChartInterFaceState, lineChart: LineChart) {
        this._state = state
        currentDataCache?.let {
            setLineChart(lineChart, it)
        }
    }

    /**
     * Works on both the line chart and the bar chart. It turns off every scale and zoom gesture,
     * so the charts cannot be zoomed and only the gesture listener reacts to touches.
     */
    fun initSharedChartSetting(
        chart: BarLineChartBase<*>,
        onChartsGestureListener: OnChartGestureListener
    ) {
        chart.onChartGestureListener = onChartsGestureListener
        chart.setDrawGridBackground(false)
        chart.description?.isEnabled = false
        chart.legend?.isEnabled = false
        chart.setNoDataText(null)
        chart.setMinOffset(CHART_MIN_OFFSET)
        chart.extraLeftOffset = CHART_EXTRA_LEFT_OFFSET
        chart.extraRightOffset = CHART_EXTRA_RIGHT_OFFSET
        chart.extraBottomOffset = CHART_EXTRA_BOTTOM_OFFSET
        chart.extraTopOffset = CHART_EXTRA_TOP_OFFSET
        chart.setScaleEnabled(false)
        chart.isDoubleTapToZoomEnabled = false
        chart.setPinchZoom(false)
        chart.isScaleYEnabled = false
        chart.isScaleXEnabled = false

        // The same grey is used for the axis line on both sides.
        val color8C8C8C = chart.context.getColorCompat(R.color.template_color_8c8c8c)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.axisRight.run {
            axisLineColor = color8C8C8C
            // The right axis only draws its line, which frames the plot without adding a second
            // label column.
            setDrawLabels(false)
            setDrawGridLines(false)
        }
        chart.axisLeft.run {
            textSize = AXIS_TEXT_SIZE
            axisLineColor = color8C8C8C
            // Setting equal min and max widths fixes the left label column at Y_AXIS_LABEL_WIDTH
            // for every chart set up here, whatever the label text length.
            minWidth = Y_AXIS_LABEL_WIDTH
            maxWidth = Y_AXIS_LABEL_WIDTH
            setDrawGridLines(false)
        }
    }

    /**
     * Reads the list's last item for the reference and limit prices. The axis range is set only
     * when that item has highest, lowest and reference prices; the limit line and x axis are set
     * on every non-empty call.
     */
    fun setLineChart(lineChart: LineChart, trendChartShowDataList: List<TrendChartShowData>) {
        //取得最後一筆歷史報價
        val lastTrendChartShowData: TrendChartShowData? = trendChartShowDataList.lastOrNull()

        // An empty list changes nothing. In the max search a null highestPrice ranks as 0.0; in
        // the min search a null lowestPrice ranks as Double.MAX_VALUE. So nulls are passed over
        // unless every value is null, and then the result is 0.0.
        if (lastTrendChartShowData != null) {
            //取得最大的最高價
            val maxHighPrice: Double =
                trendChartShowDataList.maxByOrNull { it.highestPrice ?: 0.0 }?.highestPrice ?: 0.0
            //取得最小的最低價
            val minLowPrice: Double =
                trendChartShowDataList.minByOrNull { it.lowestPrice ?: Double.MAX_VALUE }?.lowestPrice ?: 0.0

            // If any of the three prices is missing, the left axis keeps the range from the
            // previous call.
            if (lastTrendChartShowData.highestPrice != null
                && lastTrendChartShowData.lowestPrice != null
                && lastTrendChartShowData.refPrice != null) {
                //算出左軸最大跟最小的值
                val withRefPriceDifferenceValue =
                    getWithRefPriceDifferenceValue(maxHighPrice, minLowPrice, lastTrendChartShowData.refPrice)
                // A missing limit price becomes 0F, which the HIGH_PRICE_AND_LOW_PRICE branch
                // treats as unknown. In CHANGE_LIMIT a missing limit makes that axis bound exactly
                // 0.
                val limitUpValue: Float = lastTrendChartShowData.limitUpPrice?.toFloat() ?: 0F
                val limitDownValue: Float = lastTrendChartShowData.limitDownPrice?.toFloat() ?: 0F


                // Any other state keeps the current axis range.
                when (_state) {
                    LineChartInterFaceState.HIGH_PRICE_AND_LOW_PRICE -> {
                        // The range is symmetric, so the reference price always sits at the
                        // vertical middle of the unclamped axis.
                        val axisMaximum = lastTrendChartShowData.refPrice.toFloat() + withRefPriceDifferenceValue
                        val axisMinimum = lastTrendChartShowData.refPrice.toFloat() - withRefPriceDifferenceValue
                        // A limit price of 0F counts as unknown and never triggers clamping. If
                        // the padded range crosses a known limit, each known limit becomes its
                        // axis bound and an unknown one keeps the padded bound. Example: ref 100
                        // with half-height 5.511 gives 94.489..105.511, which is kept when the
                        // limits are 90 and 110.
                        if ((axisMinimum < limitDownValue && limitDownValue != 0F) || (axisMaximum > limitUpValue && limitUpValue != 0F)) {
                            // Once either known limit is crossed, both bounds are replaced.
                            // Example: padded 88..104 with limits 90 and 110 crosses only the
                            // lower limit, yet the axis becomes 90..110, widening the top from 104
                            // to 110.
                            lineChart.axisLeft.axisMaximum = if (limitUpValue != 0F) limitUpValue else axisMaximum
                            lineChart.axisLeft.axisMinimum = if (limitDownValue != 0F) limitDownValue else axisMinimum
                        } else {
                            lineChart.axisLeft.axisMaximum = axisMaximum
                            lineChart.axisLeft.axisMinimum = axisMinimum
                        }
                    }
                    // The axis spans exactly limit down to limit up, whatever the traded prices
                    // are.
                    LineChartInterFaceState.CHANGE_LIMIT -> {
                        lineChart.axisLeft.axisMaximum = limitUpValue
                        lineChart.axisLeft.axisMinimum = limitDownValue
                    }
                    else -> {}
                }
            }
            //左軸樣式
            lineChart.axisLeft.run {
                // Forcing the label count spreads 7 labels evenly from the axis minimum to the
                // maximum.
                setLabelCount(DETAIL_TREND_LINE_Y_AXIS_LEFT_LABEL_COUNT, true)
                // A missing reference price puts the line at 0.
                val refPriceFloat: Float = lastTrendChartShowData.refPrice?.toFloat() ?: 0F
                val limitLine = LimitLine(refPriceFloat).apply {
                    lineColor = lineChart.context.getColorCompat(R.color.template_color_343434)
                }

                // Clearing first keeps exactly one reference line when setLineChart is called
                // repeatedly.
                removeAllLimitLines()
                addLimitLine(limitLine)
            }

            //X軸樣式
            lineChart.xAxis.run {
                // 270 matches DETAIL_TREND_BAR_X_AXIS_AXIS_MAXIMUM, so both charts end at the same
                // x value; the minimum is left to the chart.
                axisMaximum = DETAIL_TREND_LINE_X_AXIS_AXIS_MAXIMUM
                axisLineColor = lineChart.context.getColorCompat(R.color.template_color_343434)
                setDrawLabels(false)
                setDrawGridLines(false)
            }

            // A new renderer is installed on every call. It gets the reference price as the text
            // of Double.toString, for example "100.0".
            if (lastTrendChartShowData.refPrice != null) {
                when (_state) {
                    LineChartInterFaceState.HIGH_PRICE_AND_LOW_PRICE -> {
                        //自定義左軸繪製
                        lineChart.setRendererLeftYAxis(
                            DetailTrendLineChartYAxisRenderer(
                                viewPortHandler = lineChart.viewPortHandler,
                                yAxis = lineChart.axisLeft,
                                trans = lineChart.getTransformer(YAxis.AxisDependency.LEFT),
                                context = lineChart.context,
                                refPrice = lastTrendChartShowData.refPrice.toString()
                            )
                        )
                    }
                    LineChartInterFaceState.CHANGE_LIMIT -> {
                        //自定義左軸繪製
                        lineChart.setRendererLeftYAxis(
                            DetailTrendLineChartChangeYAxisRenderer(
                                viewPortHandler = lineChart.viewPortHandler,
                                yAxis = lineChart.axisLeft,
                                trans = lineChart.getTransformer(YAxis.AxisDependency.LEFT),
                                context = lineChart.context,
                                refPrice = lastTrendChartShowData.refPrice.toString()
                            )
                        )
                    }
                    else -> {}
                }
            }
        }
    }


    /**
     * Swaps in the data and a new renderer built with the given refPrice on each call.
     * notifyDataSetChanged runs before invalidate so the chart recalculates data bounds before it
     * draws.
     */
    fun updateTrendLineChartSetting(lineChart: LineChart, lineData: LineData, refPrice: Float) {
        lineChart.setTouchEnabled(true)
        lineChart.data = lineData
        lineChart.renderer = DetailTrendLineChartRenderer(
            chart = lineChart,
            animator = lineChart.animator,
            viewPortHandler = lineChart.viewPortHandler,
            refPrice = refPrice
        )
        lineChart.notifyDataSetChanged()
        lineChart.invalidate()
    }


    /**
     * Pads the high up by 0.01 and the low down by 0.01, takes the larger distance from the
     * reference price and scales it by 1.1. Example: high 105, low 97, ref 100 gives top 5.01 and
     * bottom 3.01, so the result is 5.01 × 1.1 = 5.511. When the two are equal, the bottom value
     * is used, which is the same number.
     */
    private fun getWithRefPriceDifferenceValue(highPrice: Double, lowPrice: Double, refPrice: Double): Float {
        //將最大跟最小做平移,top = 最高跟參考價格的差異, bottom = 最低跟參考價格的差異
        val top = abs(highPrice + 0.01 - refPrice)
        val bottom = abs(lowPrice - 0.01 - refPrice)

        //拿絕對值最大的乘上1.1,讓左軸會上下多10%的範圍
        return if (top > bottom) (top * 1.1).toFloat() else (bottom * 1.1).toFloat()
    }

    /**
     * Overwrites the cache that changeState redraws from. The reference price comes from the first
     * item, then the last, then 0F. Items without xAxis are dropped, and a missing close or
     * average price is drawn at the reference price, so a gap shows as a flat line.
     */
    fun getLineData(context: Context, trendChartShowDataList: List<TrendChartShowData>): LineData {
        currentDataCache = trendChartShowDataList
        //取得參考價格
        val refPrice: Float = trendChartShowDataList.firstOrNull()?.refPrice?.toFloat()
            ?: trendChartShowDataList.lastOrNull()?.refPrice?.toFloat()
            ?: 0F

        //轉換成lineEntry
        val lineEntryList = trendChartShowDataList.mapNotNull { trendChartShowData ->
            trendChartShowData.xAxis?.let { x ->
                Entry(x, trendChartShowData.closePrice?.toFloat() ?: refPrice)
            }
        }
        // Uses the same xAxis filter as the close-price entries, so both lines share x positions.
        val lineEntryAverageList = trendChartShowDataList.mapNotNull { trendChartShowData ->
            trendChartShowData.xAxis?.let { x ->
                Entry(x, (trendChartShowData.priceAverage?.toFloat() ?: refPrice))
            }
        }

        //回平顏色
        val flatTextColor = context.getColorCompat(R.color.template_color_343434)

        //趨勢圖 lineDataSet
        val trendLineDataSet = LineDataSet(lineEntryList, DETAIL_TREND_LINE_DATA_SET_LABEL)
        // Builds one color per list item, in list order.
        val trendChartColors =
            trendChartShowDataList.toTrendLineChartColors(context, refPrice, flatTextColor)
        val trendConfigDataSet = trendLineDataSet.trendSetting(context, trendChartColors)

        //均價資料 lineDataSet
        val averageTrendLineDataSet =
            LineDataSet(lineEntryAverageList, DETAIL_PRICE_AVERAGE_LINE_DATA_SET_LABEL)
        val averageLineDataSet =
            averageTrendLineDataSet.averageSetting(context)

        // The trend set comes first and the average set second in the returned LineData.
        return LineData(trendConfigDataSet, averageLineDataSet)
    }


    /**
     * trendChartShowData 轉換成 趨勢圖的顏色列表.
     */
    private fun List<TrendChartShowData>.toTrendLineChartColors(
        context: Context,
        refPrice: Float,
        defaultColor: Int
    ): List<Int> {
        // A point's color follows the next point's close against the reference price, and falls
        // back to its own close when the next one equals the reference. Example: ref 100 and
        // closes 100, 100, 102, 99 give default, up, down, default. Nulls count as 0 in the
        // both-flat check and as the reference price in the other checks.
        return this.mapIndexed { index, _ ->
            val nextIndex = index + 1
            when {
                index == 0 -> {
                    defaultColor
                }

                // A one-item list hits the index-0 branch, so it never reads this[nextIndex] out
                // of range.
                index == this.size - 1 -> {
                    defaultColor
                }

                //如果下一個點與當前點都等於參考價,則使用預設顏色
                (this[nextIndex].closePrice?.toFloat() ?: 0.0F) == refPrice
                        && (this[index].closePrice?.toFloat() ?: 0.0F) == refPrice -> defaultColor

                //如果下一個點比參考價格高, 則為上漲顏色
                (this[nextIndex].closePrice?.toFloat() ?: refPrice) > refPrice -> {
                    context.getColorCompat(R.color.template_stock_up_color)
                }

                //如果下一個點比參考價格小, 則為下跌顏色
                (this[nextIndex].closePrice?.toFloat() ?: refPrice) < refPrice -> {
                    context.getColorCompat(R.color.template_stock_down_color)
                }

                //僅以當前點與參考價格比較
                (this[index].closePrice?.toFloat() ?: refPrice) > refPrice -> {
                    context.getColorCompat(R.color.template_stock_up_color)
                }

                //僅以當前點與參考價格比較
                (this[index].closePrice?.toFloat() ?: refPrice) < refPrice -> {
                    context.getColorCompat(R.color.template_stock_down_color)
                }

                else -> {
                    defaultColor
                }
            }
        }
    }


    /**
     * 均價 線圖 設定
     */
    private fun LineDataSet.averageSetting(
        context: Context,
    ): LineDataSet {
        // Thin white line on the left axis, with no value labels and no point circles.
        return this.apply {
            //綁左側座標軸
            axisDependency = YAxis.AxisDependency.LEFT
            //點的標籤
            setDrawValues(false)
            //線的顏色
            color = context.getColorCompat(R.color.template_color_ffffff)
            //畫實心圓
            setDrawCircles(false)
        }
    }

    /**
     * 趨勢 線圖 設定
     */
    private fun LineDataSet.trendSetting(
        context: Context,
        colors: List<Int>
    ): LineDataSet {
        // Filled under the line, and each segment gets its own color from toTrendLineChartColors.
        return this.apply {
            //突顯顏色
            highLightColor = context.getColorCompat(R.color.template_color_ffffff)
            //綁左側座標軸
            axisDependency = YAxis.AxisDependency.LEFT
            //點的標籤
            setDrawValues(false)
            //是否需要填色
            setDrawFilled(true)
            //各線段顏色
            setColors(colors)
            //畫實心圓
            setDrawCircles(false)
        }
    }

    /**
     * The bar x axis runs 0..270 with 19 forced labels, which is 18 steps of 15 units each.
     */
    companion object {
        private const val Y_AXIS_LABEL_WIDTH = 43f
        private const val AXIS_TEXT_SIZE = 10f
        private const val DETAIL_PRICE_AVERAGE_LINE_DATA_SET_LABEL =
            "DETAIL_PRICE_AVERAGER_LINE_DATA_SET_LABEL"
        private const val DETAIL_TREND_LINE_DATA_SET_LABEL = "DETAIL_TREND_LINE_DATA_SET_LABEL"
        /**
         * Same maximum as the bar chart's x axis.
         */
        private const val DETAIL_TREND_LINE_X_AXIS_AXIS_MAXIMUM = 270f
        private const val DETAIL_TREND_LINE_Y_AXIS_LEFT_LABEL_COUNT = 7

        //layout extra
        private const val CHART_MIN_OFFSET = 0f
        private const val CHART_EXTRA_LEFT_OFFSET = 3f
        private const val CHART_EXTRA_RIGHT_OFFSET = 18f
        private const val CHART_EXTRA_BOTTOM_OFFSET = 8f
        private const val CHART_EXTRA_TOP_OFFSET = 8f

        //量圖
        private const val DETAIL_TREND_BAR_X_AXIS_LABEL_COUNT = 19
        private const val DETAIL_TREND_BAR_X_AXIS_AXIS_MINIMUM = 0F
        private const val DETAIL_TREND_BAR_X_AXIS_AXIS_MAXIMUM = 270F
        private const val DETAIL_TREND_BAR_Y_AXIS_LEFT_LABEL_COUNT = 4
        private const val DETAIL_TREND_BAR_Y_AXIS_LEFT_AXIS_MINIMUM = 0F

        private const val DETAIL_TREND_BAR_DATA_SET_LABEL = "DETAIL_TREND_BAR_DATA_SET_LABEL"
    }



    /**
     * Also overwrites the cache that changeState uses. Unlike getLineData, items without xAxis are
     * not dropped but placed at x = 0, and a missing deal amount becomes a 0-height bar.
     */
    fun getBarData(context: Context, trendChartShowDataList: List<TrendChartShowData>): BarData {
        currentDataCache = trendChartShowDataList
        val lineEntryList = trendChartShowDataList.map {
            BarEntry(it.xAxis ?: 0F, it.dealAmount?.toFloat() ?: 0F)
        }

        val trendLineDataSet = BarDataSet(lineEntryList, DETAIL_TREND_BAR_DATA_SET_LABEL)
        val amountLineDataSet = trendLineDataSet.amountSetting(context)

        return BarData(amountLineDataSet)
    }

    /**
     * 量的長條圖 設定
     */
    private fun BarDataSet.amountSetting(
        context: Context,
    ): BarDataSet {
        // A highlight alpha of 0 makes the highlight fully transparent, so bars show no visible
        // highlight.
        return this.apply {
            //點的標籤
            setDrawValues(false)
            //長條的顏色
            color = context.getColorCompat(R.color.template_color_5a93b4)
            //突顯透明度
            highLightAlpha = 0
        }
    }

    /**
     * The caller supplies maxDealAmount as the fixed y maximum, so bars above it are clipped
     * against the axis range. The axes are fixed rather than derived from the data.
     */
    fun updateAmountBarChartSetting(barChart: DetailTrendCustomBarChart, barData: BarData, maxDealAmount: Float) {
        //軸 元件顏色
        val color8C8C8C = barChart.context.getColorCompat(R.color.template_color_8c8c8c)
        //X軸樣式
        barChart.xAxis.run {
            //文字與線條
            textColor = color8C8C8C
            // Uses the same text size as the left axis set in initSharedChartSetting.
            textSize = AXIS_TEXT_SIZE
            axisLineColor = color8C8C8C
            //字串
            valueFormatter = DetailTrendBarChartXAxisValueFormatter()
            //設定標籤 個數
            setLabelCount(DETAIL_TREND_BAR_X_AXIS_LABEL_COUNT, true)
            //最小刻度
            axisMinimum = DETAIL_TREND_BAR_X_AXIS_AXIS_MINIMUM
            //最大刻度
            axisMaximum = DETAIL_TREND_BAR_X_AXIS_AXIS_MAXIMUM
            //不畫格線
            setDrawGridLines(false)
        }

        //Y軸樣式
        barChart.axisLeft.run {
            //文字顏色
            textColor = color8C8C8C
            //設定標籤 個數
            setLabelCount(DETAIL_TREND_BAR_Y_AXIS_LEFT_LABEL_COUNT, true)
            //最小刻度
            axisMinimum = DETAIL_TREND_BAR_Y_AXIS_LEFT_AXIS_MINIMUM
            //最大刻度
            axisMaximum = maxDealAmount
        }

        //標籤
        barChart.setBarChartBottomMarkerView(
            DetailTrendBarChartBottomMakerView(
                context = barChart.context,
                layoutResource = R.layout.template_layout_info_trend_x_time_maker_view
            )
        )

        //設定資料
        barChart.data = barData
        // Recalculates the bar data bounds before the redraw requested on the next line.
        barChart.notifyDataSetChanged()
        //重繪
        barChart.invalidate()
    }
}
