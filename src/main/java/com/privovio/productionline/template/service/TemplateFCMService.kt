/*
 * Turns an incoming common push notification into a system notification that opens LaunchActivity
 * with the parsed payload. The parser is fetched from Koin lazily, when the first message arrives.
 * The payload supplies the title and body. One request code serves as both the PendingIntent
 * request code and the notification id.
 */
package com.privovio.productionline.template.service

import android.app.PendingIntent
import com.privovio.notify_library.fcm.CMoneyBaseMessagingService
import com.privovio.notify_library.variable.CommonNotification
import com.privovio.productionline.template.model.targettype.pushnotification.PushNotificationParser
import com.privovio.productionline.template.utils.NotificationHelper
import com.privovio.productionline.template.view.launch.LaunchActivity
import com.google.firebase.messaging.RemoteMessage
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin

class TemplateFCMService: CMoneyBaseMessagingService() {

    /**
     * NONE mode does no locking, so every read of the parser must stay on one thread.
     */
    private val pushNotificationParser by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<PushNotificationParser>()
    }

    override fun dealWithCommonNotification(
        commonNotification: CommonNotification,
        remoteMessage: RemoteMessage
    ) {
        val data = pushNotificationParser.getPayloadFromDataNotification(commonNotification)

        // The code comes from the current time, so messages at different milliseconds usually get
        // different ids and do not replace each other.
        val requestCode = System.currentTimeMillis().toString().hashCode()
        val pendingIntent = PendingIntent.getActivity(
            this,
            requestCode,
            LaunchActivity.createIntent(this, data),
            PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val messageBuilder = NotificationHelper.getDefaultStyle(
            context = this,
            title = data.title,
            body = data.message
        )

        val notification = messageBuilder
            .setContentIntent(pendingIntent)
            .build()

        NotificationHelper.getNotificationManager(this)
            .notify(requestCode, notification)
    }
}
