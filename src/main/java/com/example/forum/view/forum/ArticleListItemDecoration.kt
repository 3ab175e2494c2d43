/*
 * Adds a fixed-height gap below every article row and paints a colored divider into that gap under
 * each visible row except the last attached child.
 */
package com.example.forum.view.forum

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.forum.R

class ArticleListItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private val dividerHeight by lazy { context.resources.getDimensionPixelSize(R.dimen.divider_height) }
    private val dividerPaint by lazy {
        Paint().apply {
            this.color = ContextCompat.getColor(
                context,
                R.color.forum_article_item_decoration_color
            )
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Every item gets the gap, including the last one. The last row therefore keeps empty
        // space where no divider is painted.
        outRect.bottom = dividerHeight
    }


    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        // Dividers span the parent's width between its left and right padding.
        val left = parent.paddingLeft.toFloat()
        val right = parent.width - parent.paddingRight.toFloat()

        // The range stops one short of childCount. With 5 attached children, dividers go under
        // children 0 to 3; with 0 children the range is empty.
        for (i in 0 until if (childCount < 1) childCount else childCount - 1) {
            val child: View = parent.getChildAt(i)
            c.drawRect(
                left,
                child.bottom.toFloat(),
                right,
                child.bottom.toFloat() + dividerHeight,
                dividerPaint
            )
        }
    }
}
