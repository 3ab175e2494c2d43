/*
 * Checks whether the whole string matches Android's web URL pattern.
 */
package com.privovio.chat.extension

import android.util.Patterns

fun String.isWebUrl(): Boolean {
    return Patterns.WEB_URL.matcher(this).matches()
}
