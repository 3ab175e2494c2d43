package com.privovio.chat.model.sharedPref

import com.google.gson.annotations.SerializedName

/**
 * 已讀資訊
 *
 * @property memberId 會員id
 * @property lastStopMessageId 最後的閱讀訊息id
 * @property timeStamp 最後的閱讀時間
 */
data class HasReadInfo(
    @SerializedName(value = "MemberId")
    val memberId: Long,
    @SerializedName(value = "lastStopMessageId")
    val lastStopMessageId: Long,
    @SerializedName(value = "TimeStamp")
    val timeStamp: Long,
)
