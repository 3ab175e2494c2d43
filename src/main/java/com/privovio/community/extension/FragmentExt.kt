/*
 * Lets fragments launch activities and show toasts by forwarding to the Activity helpers on their
 * host activity.
 */
package com.privovio.community.extension

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

inline fun <reified T : Activity> Fragment.startActivity(block: Intent.() -> Unit = {}) {
    // requireActivity throws when the fragment has no host activity, so every helper here must be
    // called while it is attached.
    requireActivity().startActivity<T>(block)
}

fun Fragment.toast(text: CharSequence) {
    requireActivity().toast(text)
}

fun Fragment.longToast(text: CharSequence) {
    requireActivity().longToast(text)
}

fun Fragment.toast(textResource: Int) {
    requireActivity().toast(textResource)
}

fun Fragment.longToast(textResource: Int) {
    requireActivity().longToast(textResource)
}
