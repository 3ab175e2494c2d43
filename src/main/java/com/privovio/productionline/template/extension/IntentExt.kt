/*
 * Opens an app's store page, trying the market scheme first and then the web address, and calls
 * the optional error callback when neither can be handled.
 */
package com.privovio.productionline.template.extension

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 跳去Play Store
 * @param error Play Store跟瀏覽器都開不啟時，執行的action
 */
fun Context.jumpToPlayStore(packageName: String, error: (() -> Unit)? = null) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse("market://details?id=$packageName")
    }
    // resolveActivity checks that some activity can handle the URI before it is started.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    } else {
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            error?.invoke()
        }
    }
}
