/*
 * Helpers for MPAndroidChart combined charts: placeholder "empty" data objects, building and
 * styling line and bar data sets, axis and chart setup, month limit lines with derived label
 * counts, highlighting by x value and data set label, and inflating caption views. The placeholder
 * data objects are singletons, and isNullOrEmpty recognizes them by reference. Data sets are
 * typically made with toLineDataSet or toBarDataSet and then styled with the matching setting
 * call, which returns the same instance for chaining. A chart is set up with commonChartInit and
 * commonYAxisInit before its axes get formatters from updateChartYAxis or
 * addMonthLimitLineAndLabel.
 */
package com.privovio.productionline.template.extension

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.privovio.productionline.template.R
import com.privovio.productionline.template.utils.getMonthLimitLineMap
import com.privovio.productionline.template.view.customview.chart.MonthXAxisValueFormatter
import com.privovio.productionline.template.view.customview.chart.data.ChartCaption
import com.privovio.productionline.template.view.customview.chart.data.CommonChartItem
import com.privovio.tools_android.util.findGcd
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.components.YAxis.AxisDependency
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import java.util.Calendar

/**
 * Label shared by every placeholder data set below, so it can be told apart from real data sets by
 * label.
 */
const val EMPTY_DATA_SET_LABEL = "EmptyDataSet"

/**
 * A single NaN entry gives a non-null data object that plots nothing; it is built lazily once and
 * shared, so callers must not mutate it.
 */
val EMPTY_LINE_DATA: LineData by lazy {
    LineData(
        LineDataSet(
            listOf(Entry(Float.NaN, Float.NaN)),
            EMPTY_DATA_SET_LABEL
        )
    )
}

val EMPTY_BAR_DATA: BarData by lazy {
    BarData(
        BarDataSet(
            listOf(BarEntry(Float.NaN, Float.NaN)), EMPTY_DATA_SET_LABEL
        )
    )
}

val EMPTY_CANDLE_DATA: CandleData by lazy {
    CandleData(
        CandleDataSet(
            listOf(CandleEntry(Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN)),
            EMPTY_DATA_SET_LABEL
        )
    )
}

/**
 * Holds the same line and candle placeholder instances as above, so all four placeholders stay
 * single shared objects.
 */
val EMPTY_LINE_AND_CANDLE_COMBINED_DATA: CombinedData by lazy {
    CombinedData().apply {
        setData(EMPTY_LINE_DATA)
        setData(EMPTY_CANDLE_DATA)
    }
}

/**
 * Order-sensitive, element-by-element comparison using Entry.equalTo; the same list instance
 * short-circuits to true and a size mismatch returns false before any entry is compared.
 */
internal fun List<Entry>.entriesEquals(other: List<Entry>): Boolean {
    if (this === other) return true
    if (this.size != other.size) return false

    for (i in this.indices) {
        if (!this[i].equalTo(other[i])) return false
    }

    return true
}

/**
 * The lambda is crossinline because it is called from inside the anonymous formatter object rather
 * than directly in the inline body.
 */
internal inline fun valueFormatter(crossinline mapper: (Float) -> String) =
    object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return mapper(value)
        }
    }

/**
 * Zeroes only the vertical translation of the touch matrix and keeps scale and horizontal offset;
 * a chart panned 40 px vertically snaps back to 0, and refresh is called with invalidate set to
 * false, so no redraw is requested here.
 */
internal fun BarLineChartBase<*>.resetMatrixTransY() {
    val chart = this
    val viewPortHandlerTemp = chart.viewPortHandler
    viewPortHandlerTemp.apply {
        val matrix = matrixTouch
        val value = FloatArray(9)
        matrix.getValues(value)
        value[Matrix.MTRANS_Y] = 0f
        matrix.setValues(value)
        refresh(matrix, chart, false)
    }
}

/**
 * Reference comparison only: a freshly built data object with the same NaN entry counts as
 * non-empty.
 */
internal fun BarLineScatterCandleBubbleData<*>?.isNullOrEmpty(): Boolean {
    return if (this == null) true
    else this === EMPTY_LINE_DATA || this === EMPTY_BAR_DATA || this === EMPTY_CANDLE_DATA || this === EMPTY_LINE_AND_CANDLE_COMBINED_DATA
}


/**
 * Linearly maps this set's y range onto the target's; with source 10..20 and target 0..100 the
 * scale is 10, so y=15 becomes (15-10)*10+0=50. A flat source gives scale 0, putting every point
 * at the target minimum. The result is a copy, and each new Entry keeps the original x and data.
 */
infix fun LineDataSet.calibrationToTargetDataSet(
    targetDataSet: DataSet<out Entry>
): LineDataSet {
    val targetMinY = targetDataSet.yMin
    val targetMaxY = targetDataSet.yMax

    val sourceMinY = yMin
    val sourceMaxY = yMax

    val targetDis = targetMaxY - targetMinY
    val sourceDis = sourceMaxY - sourceMinY

    val scaleFactor = if (sourceDis == 0f) 0f else targetDis / sourceDis

    val calibrationValues = this.values.map {
        val calibrationY = (it.y - sourceMinY) * scaleFactor + targetMinY
        Entry(it.x ,calibrationY, it.data)
    }
    return copy().apply {
        values = calibrationValues
    } as LineDataSet
}

// Limit line

fun XAxis.addLimitLine(x: Float, color: Int) {
    // Builds a 1-unit-wide limit line at x in the given color and adds it to this axis.
    LimitLine(x).apply {
        lineWidth = 1f
        lineColor = color
    }.let(this::addLimitLine)
}

internal fun XAxis.addMonthLimitLineAndLabel(
    data: CombinedData?,
    indexDateMap: Map<Float, Calendar>,
    @ColorInt limitLineColor: Int,
    drawFirstIndex: Boolean
) {
    // Clearing first stops repeated calls from stacking lines; null or empty data leaves the axis
    // with no limit lines and unchanged bounds and formatter.
    removeAllLimitLines()
    if (null == data || data.entryCount == 0) return

    val monthLimitLineMap =
        getMonthLimitLineMap(indexDateMap, drawFirstIndex)
    monthLimitLineMap.entries.forEach {
        addLimitLine(it.key, limitLineColor)
    }

    // Bar data is centered on integer x values, so the half-unit padding keeps the first and last
    // bars inside the axis.
    val hasBarData = (data.barData?.dataSetCount ?: 0) != 0
    // Widen the axis by 0.5f on both sides
    if (hasBarData) {
        axisMaximum += (0.5f)
        axisMinimum -= (0.5f)
    }

    // Candidate tick positions are 0, the axis range and each month line; with bars a key becomes
    // ((key+0.5)*2).toInt()+1, so key 4 gives 4.5*2=9, plus 1 is 10.
    val monthValues = listOf(0, mAxisRange.toInt()) +
            monthLimitLineMap.entries.map {
                if (hasBarData) (((it.key + 0.5f) * (1f / 0.5f))).toInt() + 1
                else it.key.toInt()
            }
    val label = monthValues
        .distinct()
        .sorted()
    // Fewer than two distinct positions leave no gap to measure, so the label count and formatter
    // keep their old values.
    if (label.size <= 1) return
    // 將兩月份的刻度算差值
    val periodList = mutableListOf<Int>()
    // Gaps between neighboring positions; positions 0, 10, 20, 30 give gaps 10, 10, 10.
    for (i in 1 until label.size) {
        val dis = label[i] - label[i - 1]
        periodList.add(dis)
    }
    // The range divided by the value from findGcd is the label count; a range of 30 with a value
    // of 10 gives 3 labels.
    val findGcd = periodList.findGcd()
    setLabelCount((mAxisRange / findGcd).toInt())

    // 設置刻度
    valueFormatter = MonthXAxisValueFormatter(monthLimitLineMap.toMap())
}

// Common Chart Setting & TextView

internal fun CombinedChart.commonYAxisInit(
    textSize: Float = 12f,
    @ColorInt textColor: Int,
    @ColorInt gridColor: Int,
    count: Int
) {
    // Both y axes get identical styling and label counts so their gridlines line up.
    axisRight.commonInit(textSize, textColor, gridColor, count)
    axisLeft.commonInit(textSize, textColor, gridColor, count)
}

internal fun CombinedChart.commonChartInit(
    @ColorInt borderColor: Int = ContextCompat.getColor(
        context,
        R.color.template_color_ababab
    )
) {
    // Turns off borders' neighbors: grid background, legend, description and tap or drag
    // highlighting, while a 1-unit border is drawn.
    setDrawBorders(true)
    setBorderWidth(1f)
    isDragXEnabled = false
    isDoubleTapToZoomEnabled = false
    isHighlightPerTapEnabled = false
    isHighlightPerDragEnabled = false
    setDrawGridBackground(false)
    setScaleEnabled(false)
    description?.isEnabled = false
    legend?.isEnabled = false
    setNoDataText(null)

    // setScaleEnabled(false) above turns off both scale directions, so X scaling must be
    // re-enabled after it for this order to leave only horizontal zoom on.
    isDragEnabled = false
    setPinchZoom(false)
    isScaleYEnabled = false
    isScaleXEnabled = true

    setBorderColor(borderColor)
}

fun YAxis.commonInit(
    textSize: Float = 12f,
    @ColorInt textColor: Int,
    @ColorInt gridColor: Int,
    count: Int
) {
    // Passing true forces exactly count labels, evenly spaced between the axis minimum and
    // maximum.
    setDrawLimitLinesBehindData(true)
    setDrawGridLines(true)
    this.gridColor = gridColor
    this.textColor = textColor
    this.textSize = textSize
    setLabelCount(count, true)
}

/**
 * Each axis's unit string is resolved from resources and handed to its own formatter factory.
 */
fun CombinedChart.updateChartYAxis(chartItem: CommonChartItem) {
    axisLeft.valueFormatter = chartItem.axisLeft.getValueFormatter(axisLeft, context.getString(chartItem.axisLeft.unitId))
    axisRight.valueFormatter = chartItem.axisRight.getValueFormatter(axisRight, context.getString(chartItem.axisRight.unitId))
}

/**
 * @param dataSetLabel from [IDataSet.getLabel]
 * @param xIndex If NaN highlight will be cleared
 */
internal fun CombinedChart.highLightXOfDataSet(
    xIndex: Float,
    dataSetLabel: String
) {
    // NaN clears the highlight and notifies the listener. Otherwise each sub-data of the combined
    // data is searched for a data set with that exact label; missing sets or x values are skipped.
    // dataIndex records which sub-data the highlight belongs to. Null chart data passes null,
    // clearing highlights.
    when {
        xIndex.isNaN() -> {
            highlightValue(null, true)
        }
        else -> {
            highlightValues(
                data?.allData?.mapIndexedNotNull { i, lineScatterCandleBubbleData ->
                    val targetDataSet: IBarLineScatterCandleBubbleDataSet<*>? =
                        lineScatterCandleBubbleData.getDataSetByLabel(dataSetLabel, false)
                    targetDataSet?.run {
                        val entry = getEntryForXValue(xIndex, Float.NaN)
                        if (entry == null) null
                        else {
                            Highlight(
                                entry.x,
                                entry.y,
                                lineScatterCandleBubbleData.getIndexOfDataSet(targetDataSet)
                            ).apply {
                                dataIndex = i
                            }
                        }
                    }
                }?.toTypedArray()
            )
        }
    }
}

/**
 * Wraps the list in a data set without copying.
 */
fun List<Entry>.toLineDataSet(label: String): LineDataSet {
    return LineDataSet(this, label)
}

/**
 * Hides circles and value labels; returns the same instance for chaining.
 */
fun LineDataSet.setting(
    isHighlight: Boolean = true,
    @ColorInt highLightColor: Int = Color.WHITE,
    @ColorInt color: Int,
    axisDependency: AxisDependency
): LineDataSet {
    this.axisDependency = axisDependency
    setDrawCircleHole(false)
    setDrawCircles(false)
    setDrawValues(false)

    isHighlightEnabled = isHighlight
    setHighLightColor(highLightColor)
    this.color = color
    return this
}

internal fun List<BarEntry>.toBarDataSet(label: String): BarDataSet {
    return BarDataSet(this, label)
}

/**
 * Colors are computed by the factory from this set's own entries, so entries must be in place
 * before this call.
 */
internal fun BarDataSet.setting(
    isHighlight: Boolean = true,
    @ColorInt highLightColor: Int = Color.WHITE,
    colorsFactory: (List<Entry>) -> List<Int>,
    axisDependency: AxisDependency
): BarDataSet {
    this.axisDependency = axisDependency
    this.highLightColor = highLightColor
    colors = colorsFactory.invoke(values)
    isHighlightEnabled = isHighlight
    setDrawValues(false)
    return this
}

/**
 * Inflated with no parent, so the layout root's params are not applied; a non-TextView root gives
 * null. The tint is applied only when a tint id is set, and the drawable goes at the start (left)
 * of the text.
 */
internal fun ChartCaption.toTextView(context: Context): TextView? {
    return LayoutInflater
        .from(context)
        .inflate(R.layout.template_textview_chart_tip, null, false)
        ?.let { it as? TextView }
        ?.apply {
            val drawable = ContextCompat.getDrawable(context, captionDrawAbleId)
            captionDrawAbleTintId?.let {
                drawable?.setTint(context.getColorCompat(it))
            }
            drawable?.run {
                setCompoundDrawablesWithIntrinsicBounds(this, null, null, null)
            }
            text = context.getString(nameTextId)
            setTextColor(context.getColorCompat(nameTextColorId))
        }
}
