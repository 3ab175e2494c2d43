// Stand-in for the maker's notification library (no registry serves it), written from its callers:
// the push service base that turns a message's data payload into a CommonNotification.
package com.privovio.notify_library.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.privovio.notify_library.variable.CommonNotification

abstract class CMoneyBaseMessagingService : FirebaseMessagingService() {

    /**
     * A missing or non-numeric number becomes null (sn, analyticsId) or 0 (the target types).
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val commonNotification = CommonNotification(
            sn = data["sn"]?.toLongOrNull(),
            title = data["title"].orEmpty(),
            message = data["msg"].orEmpty(),
            targetType = data["targetType"]?.toIntOrNull() ?: 0,
            parameter = data["parameter"].orEmpty(),
            commonTargetType = data["commonTargetType"]?.toIntOrNull() ?: 0,
            commonParameter = data["commonParameter"].orEmpty(),
            analyticsId = data["analyticsId"]?.toLongOrNull()
        )
        dealWithCommonNotification(commonNotification, remoteMessage)
    }

    abstract fun dealWithCommonNotification(commonNotification: CommonNotification, remoteMessage: RemoteMessage)
}
