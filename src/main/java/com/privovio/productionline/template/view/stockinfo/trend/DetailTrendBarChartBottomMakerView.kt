/*
 * Marker for the detail trend bar chart that shows the highlighted entry's x value as an HH:MM
 * clock time, treating x as minutes counted from 09:00.
 */
package com.privovio.productionline.template.view.stockinfo.trend

import android.content.Context
import android.widget.TextView
import com.privovio.productionline.template.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

class DetailTrendBarChartBottomMakerView(context: Context, layoutResource: Int) :
    MarkerView(context, layoutResource) {
    companion object {
        private const val NINE_HOURS_TOTAL_MINUTES = 9 * 60
        private const val HOURS_TOTAL_MINUTES = 60
    }

    /**
     * Looked up after MarkerView inflates layoutResource, so that layout must contain
     * x_time_makerView_textView.
     */
    private var textView = findViewById<TextView>(R.id.x_time_makerView_textView)

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // The text is set before super.refreshContent so the marker is measured with the new time;
        // a null entry leaves the text null.
        textView.text = transformXAxisToTime(e?.x)
        super.refreshContent(e, highlight)
    }

    private fun transformXAxisToTime(xAxis: Float?): String? {
        var resultTime: String? = null
        xAxis?.let { time ->
            val totalMinutes = time.toInt() + NINE_HOURS_TOTAL_MINUTES
            val timeHours = totalMinutes / HOURS_TOTAL_MINUTES
            val timeMinutes = totalMinutes % HOURS_TOTAL_MINUTES
            resultTime =
                "${checkStringSupplementZero(timeHours.toString())}:${
                    checkStringSupplementZero(timeMinutes.toString())
                }"
        }

        return resultTime
    }

    private fun checkStringSupplementZero(time: String): String {
        // Only single digits are padded, so 9 becomes "09" while 15 stays "15".
        return if (time.length == 1) {
            "0$time"
        } else {
            time
        }
    }
}
