package com.privovio.productionline.template.model.dtnodata.kdvalue

import com.google.gson.annotations.SerializedName

/**
 * KD助漲-黃金交叉
 *
 * @property stockNumber 股票代號
 * @property stockName 股票名稱
 * @property kValue K值
 * @property dValue D值
 * @property twoDayKValue 前二日K值
 * @property twoDayDValue 前二日D值
 */
data class StockGoldKDValueData(
    @SerializedName("股票代號")
    val stockNumber: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("K值")
    val kValue: String?,
    @SerializedName("D值")
    val dValue: String?,
    @SerializedName("前二日K值")
    val twoDayKValue: String?,
    @SerializedName("前二日D值")
    val twoDayDValue: String?
)
