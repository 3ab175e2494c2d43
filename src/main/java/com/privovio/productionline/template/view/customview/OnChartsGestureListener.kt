package com.privovio.productionline.template.view.customview

import android.graphics.Matrix
import android.view.View
import com.github.mikephil.charting.charts.BarLineChartBase

/**
 * General chart gesture listener which can be applied to any kind of chart.
 */
abstract class OnChartsGestureListener(
    private val charts: List<BarLineChartBase<*>>
) : ChartGestureListener() {

    var interactChart: BarLineChartBase<*>? = null

    private fun getOtherCharts(interactChart: BarLineChartBase<*>): List<BarLineChartBase<*>> {
        // minus drops only the first element equal to interactChart; a chart not in the list
        // leaves it unchanged.
        return charts.minus(interactChart)
    }

    /**
     * Sync matrix of charts for them to share the same x position.
     * <br>Do nothing if there are only 1 chart.
     */
    fun syncChartsMatrix() {
        // Nothing to sync without any chart
        val chart = interactChart ?: charts.firstOrNull() ?: return

        val otherChartList = getOtherCharts(chart)
        if (otherChartList.isEmpty()) return
        val interactChartMatrix = chart.viewPortHandler.matrixTouch
        val interactChartMatrixValues = FloatArray(9)
        val otherChartMatrixValues = FloatArray(9)
        interactChartMatrix.getValues(interactChartMatrixValues)
        otherChartList.forEach { chart ->
            if (chart.visibility != View.VISIBLE) {
                // Hidden charts stay unsynced until a later call.
                return@forEach
            }
            val chartMatrix = chart.viewPortHandler.matrixTouch
            chartMatrix.getValues(otherChartMatrixValues)
            // Only x scale and x translation are copied; each chart keeps its own y zoom and
            // offset.
            otherChartMatrixValues[Matrix.MSCALE_X] = interactChartMatrixValues[Matrix.MSCALE_X]
            otherChartMatrixValues[Matrix.MTRANS_X] = interactChartMatrixValues[Matrix.MTRANS_X]
            chartMatrix.setValues(otherChartMatrixValues)

            // Applied through refresh so the matrix is re-limited to the chart and redrawn.
            chart.viewPortHandler.refresh(chartMatrix, chart, true)
        }
    }
}
