/*
 * Attaches a drawable-based divider to a RecyclerView; one overload reads the orientation from its
 * LinearLayoutManager, the other takes it from the caller.
 */
package com.privovio.productionline.template.extension

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds nothing when no LinearLayoutManager is set yet, so call it after the layout manager is
 * assigned.
 */
fun RecyclerView.addDividerItemDecoration(@DrawableRes drawableRes: Int){
    (layoutManager as? LinearLayoutManager)?.let { manager ->
        ContextCompat.getDrawable(context,drawableRes)?.let { drawable ->
            val decoration = DividerItemDecoration(context,manager.orientation).apply {
                setDrawable(drawable)
            }
            addItemDecoration(decoration)
        }
    }
}

fun RecyclerView.addDividerItemDecoration(@DrawableRes drawableRes: Int , orientation : Int){
    // If the drawable fails to load, no divider is added.
    ContextCompat.getDrawable(context,drawableRes)?.let { drawable ->
        val decoration = DividerItemDecoration(context, orientation).apply {
            setDrawable(drawable)
        }
        addItemDecoration(decoration)
    }
}
