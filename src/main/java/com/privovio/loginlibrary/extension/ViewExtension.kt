/*
 * Shorthand extensions that set a View's visibility to GONE, VISIBLE or INVISIBLE.
 */
package com.privovio.loginlibrary.extension

import android.view.View

internal fun View.gone() {
  visibility = View.GONE
}

internal fun View.visible() {
  visibility = View.VISIBLE
}

internal fun View.invisible() {
  visibility = View.INVISIBLE
}
