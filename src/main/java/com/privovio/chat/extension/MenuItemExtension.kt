/*
 * Colours a menu item's title by wrapping it in an HTML font tag and parsing that into styled
 * text.
 */
package com.privovio.chat.extension

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.MenuItem

fun MenuItem.setTitleColor(color: Int) {
    // Strips the alpha byte: 0xFFFF0000 becomes FF0000.
    val hex = Integer.toHexString(color).uppercase().substring(2)
    this.title = "<font color='#$hex'>$title</font>".parseAsHtml()
}

fun String.parseAsHtml(): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
} else {
    @Suppress("DEPRECATION")
    Html.fromHtml(this)
}
