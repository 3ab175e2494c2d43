/*
 * Holds a string per JSON key "vip" and "free"; Gson leaves absent keys null.
 */
package com.privovio.productionline.template.model.remoteconfig.marketingtool.data

import com.google.gson.annotations.SerializedName

data class MarqueeTextData(
    @SerializedName("vip") val vipText: String?,
    @SerializedName("free") val freeText: String?
)
