/*
 * Shows or hides the activity's soft keyboard through the system InputMethodManager.
 */
package com.privovio.community.extension

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

fun Activity.showKeyBoard(view: View?) {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    view?.requestFocus()
    // toggleSoftInput toggles rather than forces, so calling this while the keyboard is already up
    // may close it.
    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

fun Activity.hideKeyBoard(view: View? = null) {
    val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Falls back to the focused view for its window token; if neither exists, nothing is hidden.
    val keyBoardView = view ?: currentFocus
    keyBoardView?.let { view ->
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
