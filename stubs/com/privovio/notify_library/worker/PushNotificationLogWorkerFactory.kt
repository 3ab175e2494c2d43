// Stand-in for the maker's notification library (no registry serves it), written from its callers.
// No push-log server is reachable here, so a click on a notification is counted on the device, in
// the shared preferences "push_notification_log", under its serial number.
package com.privovio.notify_library.worker

import android.content.Context

object PushNotificationLogWorkerFactory {

    private const val PREFERENCES_NAME = "push_notification_log"

    /**
     * Adds one to the click count of notification [sn]; one without a serial number is counted
     * under its [analyticsId], and one with neither is not counted.
     */
    fun enqueueClickedCount(context: Context, sn: Long?, analyticsId: Long?, title: String, message: String) {
        val key = when {
            sn != null -> "clicked_sn_$sn"
            analyticsId != null -> "clicked_analytics_$analyticsId"
            else -> return
        }
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply()
    }
}
