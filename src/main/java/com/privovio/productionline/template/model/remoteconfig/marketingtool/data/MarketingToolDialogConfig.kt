/*
 * Holds one set of ad-dialog settings as plain values, with one field per AdDialog key. It names
 * the values expected for the notification schedule and the audience identity. Callers use
 * isTheIdentity to decide whether a given user's authorization matches the configured audience.
 */
package com.privovio.productionline.template.model.remoteconfig.marketingtool.data

import com.privovio.productionline.template.model.user.Authorization

data class MarketingToolDialogConfig(
    val adDialogNotification: Long,
    val adDialogNotificationImage: String,
    val adDialogUrlUp: String,
    val adDialogButtonUp: String,
    val adDialogButtonDown: String,
    val adDialogNotificationIdentity: Long,
    val adDialogText: String,
    val adDialogTitle: String,
    val adDialogUrlTitle: String,
) {
    /**
     * adDialogNotification is expected to hold one of the first four values, and
     * adDialogNotificationIdentity one of the last three.
     */
    companion object {
        const val CLOSE = 0L
        const val EVERY_DAY = 1L
        const val EVERY_TIME = 2L
        const val UNTIL_UPDATE = 3L

        const val IDENTITY_ALL = 0L
        const val IDENTITY_VIP = 1L
        const val IDENTITY_FREE = 2L
    }

    /**
     * The result is false for any identity value other than 0, 1 or 2. For example, identity 1
     * with a Civilian authorization gives false, and identity 0 gives true for every
     * authorization.
     */
    fun isTheIdentity(authorization: Authorization): Boolean {
        return when (adDialogNotificationIdentity) {
            IDENTITY_ALL -> true
            IDENTITY_VIP -> authorization is Authorization.Vip1
            IDENTITY_FREE -> authorization is Authorization.Civilian
            else -> false
        }
    }
}
