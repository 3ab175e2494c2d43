/*
 * Draws a K-line sub-chart's Y-axis labels and asks the subclass's getLabelColor for each label's
 * color, based on the entry value and formatted text. The paint color is set just before each
 * label is drawn, so each label can have its own color.
 */
package com.privovio.productionline.template.view.customview.chart.renderer

import android.graphics.Canvas
import androidx.annotation.ColorInt
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 處理 K 線圖底部視圖顯示的行為
 *
 * 依 [getLabelColor] 設定每個標籤的顏色
 *
 * @property isNeedDrawZero 是否需要繪製數字 0
 * @see YAxisRenderer.drawYLabels
 */
abstract class KLineSubInfoYAxisRenderer(val isNeedDrawZero:Boolean,
                                         viewPortHandler: ViewPortHandler?,
                                         yAxis: YAxis?,
                                         trans: Transformer?) :
    YAxisRenderer(viewPortHandler, yAxis, trans) {

    override fun drawYLabels(c: Canvas?, fixedPosition: Float, positions: FloatArray?, offset: Float) {
        val from = if(mYAxis.isDrawBottomYLabelEntryEnabled) 0 else 1
        // With 5 entries and both edge labels disabled, from is 1 and to is 4, so entries 1
        // through 3 are drawn.
        val to = if(mYAxis.isDrawTopYLabelEntryEnabled) mYAxis.mEntryCount else (mYAxis.mEntryCount - 1)

        // draw the labels
        for (i in from until to) {

          val  text = mYAxis.getFormattedLabel(i)

            val value = mYAxis.mEntries[i]
            mAxisLabelPaint.color = getLabelColor(value,text)
            // positions holds interleaved x,y pairs, so entry i's y sits at index i*2+1, e.g.
            // index 5 for i=2.
            c!!.drawText(text,
                    fixedPosition,
                    positions!![i * 2 + 1] + offset,
                    mAxisLabelPaint)
        }
    }

    /**
     * 取得標籤顏色
     *
     * @return 標籤顏色
     */
    @ColorInt
    abstract fun getLabelColor(value: Float, text: String): Int
}
