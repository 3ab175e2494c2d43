package com.privovio.community.page.livestream.privobex.widget.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar that marks points of the media (e.g. ad breaks) with dots on its track.
 */
class DottedSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.YELLOW }
    private var dots: IntArray = IntArray(0)

    /** Positions on the bar's scale (0..max) to mark. */
    fun setDots(positions: IntArray) {
        dots = positions
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (max <= 0) return
        val track = width - paddingLeft - paddingRight
        val radius = height / 8f
        dots.forEach { position ->
            val x = paddingLeft + track * position.coerceIn(0, max) / max.toFloat()
            canvas.drawCircle(x, height / 2f, radius, dotPaint)
        }
    }
}
