package com.privovio.cunstomgroup.recyclerview.search

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * 每列之間的分隔線，左右 (直向清單) 或上下 (橫向清單) 可留白；最後一列之後不畫
 */
class PaddingDividerItemDecoration(
    context: Context,
    @DrawableRes drawableRes: Int,
    private val orientation: Int
) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = ContextCompat.getDrawable(context, drawableRes)

    private var paddingLeft = 0

    private var paddingRight = 0

    fun setDrawable(drawable: Drawable) {
        divider = drawable
    }

    fun setPaddingLeft(padding: Int) {
        paddingLeft = padding
    }

    fun setPaddingRight(padding: Int) {
        paddingRight = padding
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        if (orientation == DividerItemDecoration.VERTICAL) {
            outRect.set(0, 0, 0, drawable.intrinsicHeight.coerceAtLeast(0))
        } else {
            outRect.set(0, 0, drawable.intrinsicWidth.coerceAtLeast(0), 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        val bounds = Rect()
        for (index in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(index)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            if (orientation == DividerItemDecoration.VERTICAL) {
                val bottom = bounds.bottom + Math.round(child.translationY)
                drawable.setBounds(
                    parent.paddingLeft + paddingLeft,
                    bottom - drawable.intrinsicHeight.coerceAtLeast(0),
                    parent.width - parent.paddingRight - paddingRight,
                    bottom
                )
            } else {
                val right = bounds.right + Math.round(child.translationX)
                drawable.setBounds(
                    right - drawable.intrinsicWidth.coerceAtLeast(0),
                    parent.paddingTop + paddingLeft,
                    right,
                    parent.height - parent.paddingBottom - paddingRight
                )
            }
            drawable.draw(canvas)
        }
    }
}
