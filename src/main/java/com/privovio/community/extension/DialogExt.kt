/*
 * Mirrors the activity keyboard helpers for a Dialog, using the dialog's context and its nullable
 * window.
 */
package com.privovio.community.extension

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

fun Dialog.showKeyBoard(view: View?) {
    // If the dialog has no window, the soft-input mode is left unset but the toggle below still
    // runs.
    window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    view?.requestFocus()
    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

fun Dialog.hideKeyBoard(view: View? = null) {
    val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // currentFocus here is the dialog's focused view, not the activity's; with neither view,
    // nothing happens.
    val keyBoardView = view ?: currentFocus
    keyBoardView?.let { view ->
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
