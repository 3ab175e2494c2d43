/*
 * Helpers for MPAndroidChart views. They place a date label under the highlighted x value, build
 * and fill focus-data label views, find the indexes where a new month starts, and map lists to
 * chart entries. resetFocusDataLabelViewGroup gives each inflated label view the label's
 * viewGroupId. setFocusData later looks up that id to write values and colours, so the reset must
 * run first.
 */
package com.privovio.productionline.template.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.privovio.productionline.template.R
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.view.customview.chart.data.FocusData
import com.privovio.productionline.template.view.customview.chart.data.FocusDataInfoLabel
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import java.util.Calendar

fun updateHighLightDateLabelPosition(
    chart: BarLineChartBase<*>,
    highlightingX: Float,
    dateLabelTextView: TextView
) {
    // Converts the data x value to a pixel x on the chart. y is NaN because only the horizontal
    // position is used.
    val translateValue =
        chart.getPixelForValues(
            highlightingX,
            Float.NaN,
            YAxis.AxisDependency.LEFT
        )
    val textWidth = dateLabelTextView.paint.measureText(dateLabelTextView.text.toString())
    val offset = 0.1f
    // The visible range is widened by 0.1 on each side, so a highlight right at the edge still
    // shows its label.
    val showLabel = (chart.lowestVisibleX - offset..chart.highestVisibleX + offset)
        .contains(highlightingX)
    dateLabelTextView.visibility = if (showLabel) {
        View.VISIBLE
    } else {
        View.GONE
    }
    if (showLabel) {
        val initialOffset = textWidth / 2
        val startPositionX = (translateValue.x - initialOffset - dateLabelTextView.paddingStart).toFloat()
        val endPositionX = (translateValue.x + initialOffset + dateLabelTextView.paddingEnd).toFloat()
        val totalWidth = textWidth + dateLabelTextView.paddingStart + dateLabelTextView.paddingEnd
        // Centres the label, padding included, on the point, then clamps it inside the chart.
        // Example: chart x 0, width 1000, text width 80, padding 10 per side, point at 980. Start
        // is 930 and end is 1030, which exceeds 1000, so x becomes 1000 − 100 = 900.
        dateLabelTextView.x = when {
            endPositionX > chart.x + chart.width -> {
                chart.x + chart.width - totalWidth
            }
            startPositionX < chart.x -> {
                chart.x
            }
            else -> {
                startPositionX
            }
        }
    }
}

/**
 * A util for highlight focusDataGroup.
 * The focusDataGroup include 3 elements.
 * */
fun resetFocusDataLabelViewGroup(
    viewGroup: ViewGroup,
    focusDataInfoLabelList: List<FocusDataInfoLabel>
) {
    viewGroup.removeAllViews()
    for (focusDataInfoLabel in focusDataInfoLabelList) {
        // A label whose title or unit view is missing stops the loop, so no later labels are
        // added.
        val infoView = generateFocusDataLabelView(
            viewGroup = viewGroup,
            label = focusDataInfoLabel,
            layoutId = R.layout.template_layout_chart_highlight_info
        ) ?: break
        viewGroup.addView(infoView)
    }
}

fun generateFocusDataLabelView(
    viewGroup: ViewGroup,
    label: FocusDataInfoLabel,
    @LayoutRes layoutId: Int
): View? {
    // The view is not attached to the parent here; the caller adds it.
    val infoView = LayoutInflater.from(viewGroup.context).inflate(
        layoutId,
        viewGroup,
        false
    )
    infoView.id = label.viewGroupId
    val titleTextView = infoView.findViewById<TextView>(
        label.titleViewId
    ) ?: return null
    val titleTextId = label.titleTextId
    // A null text id hides the view instead of setting its text.
    if (titleTextId == null) {
        titleTextView.visibility = View.GONE
    } else {
        titleTextView.text = viewGroup.context.getString(titleTextId)
    }
    val unitTextView = infoView.findViewById<TextView>(
        label.unitViewId
    ) ?: return null
    val unitTextId = label.unitTextId
    if (unitTextId == null) {
        unitTextView.visibility = View.GONE
    } else {
        unitTextView.text = viewGroup.context.getString(unitTextId)
    }
    return infoView
}

fun setFocusData(
    parentView: View,
    focusDataList: List<FocusData>
) {
    focusDataList.forEach {
        val viewGroup = parentView.findViewById<View?>(it.focusDataInfoLabel.viewGroupId)
        // A missing view or value view ends the whole update, leaving later items unchanged.
        viewGroup ?: return
        val valueTextView = viewGroup.findViewById<TextView?>(it.focusDataInfoLabel.valueViewId)
        valueTextView ?: return
        valueTextView.text = it.valueText
        valueTextView.setTextColor(viewGroup.context.getColorCompat(it.valueTextColorId))
    }
}

internal fun getMonthLimitLineMap(
    indexDateMap: Map<Float, Calendar?>,
    drawFirstIndex: Boolean
): Map<Float, Calendar> {
    // 過濾掉同一個月的，只保留最初那個 index
    val limitLineMap = mutableMapOf<Float, Calendar>()
    var tempCal: Calendar? = null
    // tempCal holds the previous entry's date, null included, in the map's iteration order. A date
    // that follows a null counts as a first date. Only the month field is compared. Example: 0→Jan
    // 5, 1→Jan 6, 2→Feb 1 gives {2: Feb 1}, or {0: Jan 5, 2: Feb 1} when drawFirstIndex is true.
    indexDateMap.entries.forEach { (index, date) ->
        if (date != null) {
            if (tempCal == null) {
                // 第一個  index
                if (drawFirstIndex) {
                    limitLineMap.put(index, date)
                }
            } else if (tempCal?.get(Calendar.MONTH) != date.get(Calendar.MONTH)) {
                // 是新的一個月
                limitLineMap.put(index, date)
            }
        }
        tempCal = date
    }
    return limitLineMap
}

inline fun <T> getEntries(
    list: List<T>,
    xSelector: (T) -> Float?,
    ySelector: (T) -> Float?,
    defaultX: Float? = null,
    defaultY: Float? = null,
): List<Entry> {
    // An item is dropped when its x or y is still null after the default is applied. For example,
    // defaultY = 0f turns a null y into a point at 0 instead of dropping it.
    return list.mapNotNull {
        val x = xSelector(it) ?: defaultX
        if (x == null) {
            return@mapNotNull null
        }
        val y = ySelector(it) ?: defaultY
        if (y == null) {
            return@mapNotNull null
        }
        Entry(x, y)
    }
}

inline fun <T> getBarEntries(
    list: List<T>,
    xSelector: (T) -> Float?,
    ySelector: (T) -> Float?,
    defaultX: Float? = null,
    defaultY: Float? = null,
): List<BarEntry> {
    // Follows the same rules as getEntries but produces BarEntry values for bar charts.
    return list.mapNotNull {
        val x = xSelector(it) ?: defaultX
        if (x == null) {
            return@mapNotNull null
        }
        val y = ySelector(it) ?: defaultY
        if (y == null) {
            return@mapNotNull null
        }
        BarEntry(x, y)
    }
}
