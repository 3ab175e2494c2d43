package com.privovio.productionline.template.model.dtnodata.baseinformation

import com.google.gson.annotations.SerializedName

/**
 * 年度財務分析
 *
 * @property year 年度
 * @property industryClassification 產業分類
 * @property tseOrEtc 上市上櫃
 * @property equity 交易所公告股本(千)
 * @property eps EPS(近4季)
 * @property pDivideERatio 本益比
 * @property netWorthRatio 淨值比
 * @property yieldRate 殖利率
 */
data class BaseInformationDtNo15444974(
    @SerializedName("年度")
    val year: String?,
    @SerializedName("產業分類")
    val industryClassification: String?,
    @SerializedName("上市上櫃")
    val tseOrEtc: String?,
    @SerializedName("交易所公告股本(千)")
    val equity: String?,
    @SerializedName("EPS(近4季)")
    val eps: String?,
    @SerializedName("本益比")
    val pDivideERatio: String?,
    @SerializedName("淨值比")
    val netWorthRatio: String?,
    @SerializedName("殖利率")
    val yieldRate: String?
)
