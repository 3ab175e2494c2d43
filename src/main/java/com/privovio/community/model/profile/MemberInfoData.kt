/*
 * Gson maps the JSON keys id, nickname and image to nullable fields, so missing keys stay null.
 */
package com.privovio.community.model.profile

import com.google.gson.annotations.SerializedName

data class MemberInfoData(
    @SerializedName("id")
    val memberId: Long?,
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("image")
    val avatarImage: String?,
)
