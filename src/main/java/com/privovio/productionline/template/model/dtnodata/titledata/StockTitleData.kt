/*
 * Gson maps a stock header record with Chinese JSON keys onto nullable Strings, so isOTC holds the
 * listing text as sent, not a Boolean.
 */
package com.privovio.productionline.template.model.dtnodata.titledata

import com.google.gson.annotations.SerializedName

data class StockTitleData(
    @SerializedName("股票代號")
    val stockNum: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("日期")
    val dataDate: String?,
    @SerializedName("股票名稱1")
    val stockName1: String?,
    @SerializedName("產業指數代號")
    val industryCode: String?,
    @SerializedName("上市上櫃")
    val isOTC: String?
)
