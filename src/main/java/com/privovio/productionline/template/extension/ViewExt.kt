package com.privovio.productionline.template.extension

import android.view.View

/**
 * set visibility to [View.GONE]
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * set visibility to [View.VISIBLE]
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * set visibility to [View.INVISIBLE]
 */
fun View.invisible() {
    // Unlike gone(), the view keeps its layout space while hidden.
    visibility = View.INVISIBLE
}
