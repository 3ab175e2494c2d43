/*
 * Spreads a fixed gap across the grid's columns so every cell gives up the same total width, and
 * every row after the first gets the gap above it.
 */
package com.privovio.community.page.newpost

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the images of a grid of [spanCount] columns.
 */
class ImagesDividerItemDecoration(
    context: Context,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    private val space = (GAP_DP * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // With space 16 px and 2 columns: column 0 gets left 0 and right 8, column 1 gets left 8
        // and right 0.
        outRect.left = space * column / spanCount
        outRect.right = space - space * (column + 1) / spanCount
        if (position >= spanCount) outRect.top = space
    }

    companion object {
        private const val GAP_DP = 8
    }
}
