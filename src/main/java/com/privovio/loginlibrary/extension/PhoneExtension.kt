package com.privovio.loginlibrary.extension

import android.view.View
import android.widget.EditText

/**
 * Shows the digits typed so far grouped as a Taiwan cellphone number ("0912 345 678", or
 * "912 345 678" without the 0); every other character is dropped. The cursor stays at the end.
 */
fun EditText.reformatPhone() {
    val digits = text.toString().filter { it.isDigit() }
    val groups = if (digits.startsWith("0")) intArrayOf(4, 3) else intArrayOf(3, 3)
    val formatted = StringBuilder()
    var index = 0
    for (size in groups) {
        if (digits.length <= index + size) break
        formatted.append(digits, index, index + size).append(' ')
        index += size
    }
    formatted.append(digits.substring(index))
    if (formatted.toString() != text.toString()) {
        setText(formatted)
        setSelection(formatted.length)
    }
}

/**
 * [dp] in pixels of this view's screen.
 */
internal fun View.dpToPx(dp: Int): Float = dp * resources.displayMetrics.density
