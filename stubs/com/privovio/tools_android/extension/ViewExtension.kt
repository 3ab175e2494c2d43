// Stand-in for the maker's Android tools library (no registry serves it), written from its callers:
// small view, layout and keyboard helpers.
package com.privovio.tools_android.extension

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * This many dp in pixels, on the device's display.
 */
fun Int.dpToPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)

fun View.gone() {
    visibility = View.GONE
}

/**
 * Hides the soft keyboard from the focused view, if any.
 */
fun Activity.hideKeyBoard() {
    val view = currentFocus ?: window?.decorView ?: return
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Applies [block] to a copy of this layout's constraints and sets them back, animated or not.
 */
fun ConstraintLayout.updateConstraintSet(animation: Boolean, block: ConstraintSet.() -> Unit) {
    val constraintSet = ConstraintSet()
    constraintSet.clone(this)
    constraintSet.block()
    if (animation) {
        TransitionManager.beginDelayedTransition(this)
    }
    constraintSet.applyTo(this)
}
