/*
 * Holds one trading day of index price history that Gson reads from JSON with Chinese keys; every
 * field stays a nullable String, so callers parse numbers and handle missing keys.
 */
package com.privovio.productionline.template.model.dtnodata.taiexhistory

import com.google.gson.annotations.SerializedName

/**
 * As the serialized keys state, turnover is in hundreds of millions and the institutional net
 * trade amount in thousands.
 */
data class TaiexHistoyData(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("開盤價")
    val openPrice: String?,
    @SerializedName("最高價")
    val highPrice: String?,
    @SerializedName("最低價")
    val lowPrice: String?,
    @SerializedName("收盤價")
    val closePrice: String?,
    @SerializedName("成交金額(億)")
    val totalVolumeInHundredMillion: String?,
    @SerializedName("三大法人買賣超金額(千)")
    val legalPersonTradeInThousand: String?,
    @SerializedName("日5MA")
    val fiveAverageLine: String?,
    @SerializedName("日20MA")
    val twentyAverageLine: String?,
    @SerializedName("日60MA")
    val sixtyAverageLine: String?,
    @SerializedName("漲跌")
    val changePrice: String?
)
