/*
 * Hides the soft keyboard, taking the window token from the given view or else from the activity's
 * focused view.
 */
package com.privovio.chat.extension

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun Activity.hideKeyBoard(view: View? = null) {
    val inputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val focusView = view ?: this.currentFocus

    // With no focused view there is nothing to hide.
    if (focusView != null) {
        inputMethodManager.hideSoftInputFromWindow(focusView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
