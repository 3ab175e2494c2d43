/*
 * Builds the list of sub-renderers a combined chart draws with. It adds one per chart type that
 * appears in the chart's draw order and has data, taking each from a constructor-supplied factory.
 * Every factory defaults to the library's stock renderer for that type, so a caller can swap in
 * only one, such as the candle or line highlight renderers defined alongside. The resulting
 * mRenderers list keeps draw-order sequence, which decides which layer paints over which.
 */
package com.privovio.productionline.template.view.customview

import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.CombinedChart.DrawOrder
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.renderer.BubbleChartRenderer
import com.github.mikephil.charting.renderer.CandleStickChartRenderer
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.renderer.ScatterChartRenderer

class CustomCombinedChartRenderer(
    chart: CombinedChart,
    private val lineChartRendererFactory: (CombinedChart) -> LineChartRenderer = {
        LineChartRenderer(
            it,
            it.animator,
            it.viewPortHandler
        )
    },
    private val barChartRendererFactory: (CombinedChart) -> BarChartRenderer = {
        BarChartRenderer(
            it,
            it.animator,
            it.viewPortHandler
        )
    },
    private val candleChartRendererFactory: (CombinedChart) -> CandleStickChartRenderer = {
        CandleStickChartRenderer(
            it,
            it.animator,
            it.viewPortHandler
        )
    },
    private val scatterChartRendererFactory: (CombinedChart) -> ScatterChartRenderer = {
        ScatterChartRenderer(
            it,
            it.animator,
            it.viewPortHandler
        )
    },
    private val bubbleChartRendererFactory: (CombinedChart) -> BubbleChartRenderer = {
        BubbleChartRenderer(
            it,
            it.animator,
            it.viewPortHandler
        )
    }
) : CombinedChartRenderer(
    chart,
    chart.animator,
    chart.viewPortHandler
) {

    override fun createRenderers() {
        // Cleared first so that a repeated call rebuilds the list instead of appending duplicate
        // renderers.
        mRenderers.clear()
        // The chart is held weakly, so if it is gone or is not a CombinedChart the method returns
        // with mRenderers left empty and nothing is drawn.
        val combinedChart: CombinedChart = mChart.get() as? CombinedChart ?: return

        // Null draw-order slots are dropped. For example, order [BAR, LINE, CANDLE] with bar and
        // candle data but no line data gives two renderers, bar then candle.
        for (drawOrder in combinedChart.drawOrder.filterNotNull()) {
            when (drawOrder) {
                DrawOrder.BAR -> if (combinedChart.barData != null) mRenderers.add(
                    barChartRendererFactory(combinedChart)
                )
                DrawOrder.BUBBLE -> if (combinedChart.bubbleData != null) mRenderers.add(
                    bubbleChartRendererFactory(combinedChart)
                )
                DrawOrder.LINE -> if (combinedChart.lineData != null) mRenderers.add(
                    lineChartRendererFactory(combinedChart)
                )
                DrawOrder.CANDLE -> if (combinedChart.candleData != null) mRenderers.add(
                    candleChartRendererFactory(combinedChart)
                )
                DrawOrder.SCATTER -> if (combinedChart.scatterData != null) mRenderers.add(
                    scatterChartRendererFactory(combinedChart)
                )
            }
        }
    }
}
