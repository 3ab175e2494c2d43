/*
 * Vibrates the device once for the given number of milliseconds, choosing the API by platform
 * version.
 */
package com.privovio.discussblock.extension

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * 震動功能
 *
 * @param millis 毫秒
 */
fun Context.oneShotVibrate(millis: Long) {
    // The as? cast yields null when no Vibrator service is returned, and the calls below then do
    // nothing.
    val vibrator: Vibrator? = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    // From API 26, a one-shot VibrationEffect at default amplitude replaces the older
    // vibrate(long) call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator?.vibrate(
            VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE)
        )
    } else {
        @Suppress("DEPRECATION")
        vibrator?.vibrate(millis)
    }
}
