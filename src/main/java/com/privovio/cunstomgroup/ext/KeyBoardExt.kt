/*
 * Extension helpers to hide or show the soft keyboard from an Activity. Each does nothing if the
 * input-method service isn't an InputMethodManager.
 */
package com.privovio.cunstomgroup.ext

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 收起鍵盤 (以目前取得焦點的 View 為準，沒有時用 decorView)
 */
fun Activity.closeKeyBoard() {
    // Hiding needs a window token. With nothing focused, the decor view's token is used.
    val target = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(target.windowToken, 0)
}

/**
 * 收起 [activity] 的鍵盤
 */
@JvmName("closeKeyBoardOf")
fun closeKeyBoard(activity: Activity) = activity.closeKeyBoard()

/**
 * [view] 取得焦點並打開鍵盤
 */
fun Activity.showKeyBoard(view: View) {
    // Focus comes first because the input method shows for the focused view.
    view.requestFocus()
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
