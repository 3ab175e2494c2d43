/*
 * Static helpers for the app's default notification channel. They create the channel on Android O
 * and later, check whether notifications are enabled, open the system notification settings, and
 * build a preset notification on that channel. The channel ID and name come from string resources,
 * and getDefaultStyle targets the same ID. On O and later, initDefaultChannels must therefore run
 * before notifications built here can be shown. The helpers keep no state of their own.
 */
package com.privovio.productionline.template.utils

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.privovio.productionline.template.R

class NotificationHelper {
    companion object {
        /**
         * These are resource IDs, not strings; each use resolves them through a Context, so the
         * text matches that context's current resources.
         */
        private val DEFAULT_CHANNEL_ID = R.string.template_push_notification_default_channel_id
        private val DEFAULT_CHANNEL_ID_MESSAGE = R.string.template_push_notification_default_channel_message

        fun initDefaultChannels(context: Context) {
            val id = context.getString(DEFAULT_CHANNEL_ID)
            val message = context.getString(DEFAULT_CHANNEL_ID_MESSAGE)
            val notificationManager = getNotificationManager(context)
            // Channels exist only from API 26, so older versions skip this entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                var channel = notificationManager.getNotificationChannel(id)
                // Looking the channel up first makes repeated calls harmless: a missing channel is
                // created with default importance, and an existing one is reused.
                if (channel == null) {
                    channel = NotificationChannel(
                        id,
                        message,
                        NotificationManager.IMPORTANCE_DEFAULT)
                    notificationManager.createNotificationChannel(channel)
                }
                else {
                    channel.name = message
                }
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
        }

        fun getNotificationManager(context: Context): NotificationManager {
            return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        fun areNotificationsEnabled(context: Context): Boolean {
            // The compat wrapper can be called on every API level, including those where the
            // platform manager lacks this method.
            val notificationManager = NotificationManagerCompat.from(context)
            return notificationManager.areNotificationsEnabled()
        }

        fun goToNotificationSettings(activity: Activity) {
            val intent = Intent()
            // Settings.ACTION_APP_NOTIFICATION_SETTINGS is available only from API 26, so the
            // literal value also serves the Lollipop branch.
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    // From O the package goes in the documented package extra; from Lollipop to N
                    // the settings screen reads the package and uid extras instead.
                    intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                    intent.putExtra("app_package", activity.packageName)
                    intent.putExtra("app_uid", activity.applicationInfo.uid)
                }
                else -> throw UnsupportedOperationException()
            }
            activity.startActivity(intent)
        }

        fun goToNotificationSettings(activity: Activity, channel: String) {
            // These Settings constants exist from API 26 and this overload has no version check,
            // so callers must be on O or later.
            val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel)
            activity.startActivity(intent)
        }

        fun getDefaultStyle(
            context: Context,
            title: String,
            body: String
        ): NotificationCompat.Builder {
            // Uses the same channel ID as initDefaultChannels, so both stay tied to one resource.
            val channel = context.getString(DEFAULT_CHANNEL_ID)
            val builder = NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.template_icon_notification_small)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)

            // An empty title or body is left unset rather than set to an empty string.
            if (title.isNotEmpty()) {
                builder.setContentTitle(title)
            }
            if (body.isNotEmpty()) {
                builder.setContentText(body)
            }
            // Returned unbuilt, so callers can add an intent or other settings before build().
            return builder
        }
    }
}
