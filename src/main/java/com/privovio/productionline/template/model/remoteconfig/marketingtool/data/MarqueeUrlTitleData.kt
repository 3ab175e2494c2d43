/*
 * Holds a title string per JSON key "vip" and "free"; either may be null.
 */
package com.privovio.productionline.template.model.remoteconfig.marketingtool.data

import com.google.gson.annotations.SerializedName

data class MarqueeUrlTitleData(
    @SerializedName("vip") val vipTitle: String?,
    @SerializedName("free") val freeTitle: String?
)
