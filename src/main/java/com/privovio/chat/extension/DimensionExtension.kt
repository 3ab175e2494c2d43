package com.privovio.chat.extension

import android.content.res.Resources

/**
 * dp 轉成 px
 */
fun Int.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density
