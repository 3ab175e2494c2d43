package com.privovio.discussblock.extension

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [drawableRes] between the rows, along the orientation of the list's layout manager
 * (vertical unless it is a horizontal LinearLayoutManager).
 */
fun RecyclerView.addDividerItemDecoration(@DrawableRes drawableRes: Int) {
    val orientation = (layoutManager as? LinearLayoutManager)?.orientation ?: RecyclerView.VERTICAL
    val divider = DividerItemDecoration(context, orientation)
    ContextCompat.getDrawable(context, drawableRes)?.let {
        divider.setDrawable(it)
        addItemDecoration(divider)
    }
}
