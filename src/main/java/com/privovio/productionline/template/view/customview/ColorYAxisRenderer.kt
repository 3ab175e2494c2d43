/*
 * Replaces the Y axis label drawing of YAxisRenderer so that each label gets its own colour. The
 * colour is returned by the subclass's getLabelColor for that entry's value and formatted text.
 * Which entries are drawn follows the axis's top and bottom label flags.
 */
package com.privovio.productionline.template.view.customview

import android.graphics.Canvas
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 按依造邏輯換色 Y 軸 value
 *
 */
abstract class ColorYAxisRenderer constructor(
    viewPortHandler: ViewPortHandler?,
    yAxis: YAxis?,
    trans: Transformer?
) : YAxisRenderer(viewPortHandler, yAxis, trans) {

    override fun drawYLabels(
        c: Canvas?, fixedPosition: Float, positions: FloatArray?, offset: Float
    ) {
        // With both flags off and 5 entries, from is 1 and to is 4, so indices 1 to 3 are drawn
        // and the two end labels are skipped.
        val from = if (mYAxis.isDrawBottomYLabelEntryEnabled) {
            0
        } else {
            1
        }
        val to = if (mYAxis.isDrawTopYLabelEntryEnabled) {
            mYAxis.mEntryCount
        } else {
            (mYAxis.mEntryCount - 1)
        }

        for (i in from until to) {
            val value = mYAxis.mEntries[i]
            val text = mYAxis.getFormattedLabel(i)
            mAxisLabelPaint.color = getLabelColor(value, text)
            // positions holds interleaved x and y pairs, so entry i's y coordinate is at index i *
            // 2 + 1. The paint is shared, which is why its colour is set again for every label.
            c!!.drawText(text, fixedPosition, positions!![i * 2 + 1] + offset, mAxisLabelPaint)
        }
    }

    /**
     * @param value y軸傳入 entry 的 value
     * @param text y軸傳入 entry 的 formattedLabel
     */
    abstract fun getLabelColor(
        value: Float, text: String
    ): Int
}
