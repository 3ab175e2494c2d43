package com.privovio.productionline.template.model.targettype.pushnotification

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 推播內容：標題、訊息、目標種類與其參數，以及推播序號與分析 id
 */
@Parcelize
data class PushNotificationPayload(
    val title: String,
    val message: String,
    val commonTargetType: Int,
    val commonParameter: String,
    val targetType: Int,
    val parameter: String,
    val sn: Long?,
    val analyticsId: Long?
) : Parcelable
