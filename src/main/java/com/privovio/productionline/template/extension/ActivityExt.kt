/*
 * Extensions that hide or show the soft keyboard through InputMethodManager: hiding uses the
 * window token of the currently focused view, while showing first moves focus to the given view.
 */
package com.privovio.productionline.template.extension

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * 隱藏軟鍵盤
 */
fun Activity.closeKeyBoard() {

    val inputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    if (inputMethodManager != null) {
        // With no focused view there is no window token to pass, so nothing is hidden.
        currentFocus?.let { focusView ->
            inputMethodManager.hideSoftInputFromWindow(
                focusView.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }
}

/**
 * 顯示軟件盤
 * @param view 請求焦點View
 */
fun Activity.showKeyBoard(view: View) {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    val inputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // The keyboard is requested only if the view accepted focus.
    if (inputMethodManager != null && view.requestFocus()) {
        inputMethodManager.showSoftInput(
            view,
            InputMethodManager.SHOW_IMPLICIT
        )
    }
}
