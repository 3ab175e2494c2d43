/*
 * Adds Activity shortcuts for launching another activity by its class and for showing short or
 * long toasts from text or a string resource id.
 */
package com.privovio.community.extension

import android.app.Activity
import android.content.Intent
import android.widget.Toast

/**
 * Extras or flags set in block are applied to the new Intent before launch; the default block
 * leaves it as built.
 */
inline fun <reified T : Activity> Activity.startActivity(block: Intent.() -> Unit = {}) {
    startActivity(Intent(this, T::class.java).apply(block))
}

fun Activity.toast(text: CharSequence) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun Activity.longToast(text: CharSequence) {
    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
}

fun Activity.toast(textResource: Int) {
    Toast.makeText(this, textResource, Toast.LENGTH_SHORT).show()
}

fun Activity.longToast(textResource: Int) {
    Toast.makeText(this, textResource, Toast.LENGTH_LONG).show()
}
