/*
 * Shows a long-duration toast centred on screen rather than at its default position.
 */
package com.privovio.chat.extension

import android.content.Context
import android.view.Gravity
import android.widget.Toast

fun Context.showLongToast(message: String) {
    val toast = Toast.makeText(this, message, Toast.LENGTH_LONG)
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}
