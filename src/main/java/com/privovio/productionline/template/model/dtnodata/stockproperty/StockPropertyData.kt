package com.privovio.productionline.template.model.dtnodata.stockproperty

import com.google.gson.annotations.SerializedName

/**
 * 單一股票類別
 *
 * @property stockNumber 股票代號
 * @property stockName 股票名稱
 * @property tseOrOtc 上市上櫃
 */
data class StockPropertyData(
    @SerializedName("股票代號")
    val stockNumber: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("上市上櫃")
    val tseOrOtc: String?
)
