/*
 * Holds a URL string per JSON key "vip" and "free"; either may be null.
 */
package com.privovio.productionline.template.model.remoteconfig.marketingtool.data

import com.google.gson.annotations.SerializedName

data class MarqueeUrlData(
    @SerializedName("vip") val vipUrl: String?,
    @SerializedName("free") val freeUrl: String?
)
