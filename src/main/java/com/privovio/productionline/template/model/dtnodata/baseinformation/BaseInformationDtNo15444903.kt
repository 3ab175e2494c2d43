package com.privovio.productionline.template.model.dtnodata.baseinformation

import com.google.gson.annotations.SerializedName

/**
 * 財務比率
 *
 * @property year 年季
 * @property netWorth 公告每股淨值(元)
 * @property roe ROE
 * @property roa ROA
 * @property grossMargin 毛利率
 * @property operatingRate 營利率
 * @property netInterestRate 淨利率
 * @property netProfitAccumulationAfterTax 稅後淨益累計(千)
 * @property operatingIncomeAccumulation 營業收入累計(千)
 */
class BaseInformationDtNo15444903(
    @SerializedName("年季")
    val year: String?,
    @SerializedName("公告每股淨值(元)")
    val netWorth: String?,
    @SerializedName("ROE")
    val roe: String?,
    @SerializedName("ROA")
    val roa: String?,
    @SerializedName("毛利率")
    val grossMargin: String?,
    @SerializedName("營利率")
    val operatingRate: String?,
    @SerializedName("淨利率")
    val netInterestRate: String?,
    @SerializedName("稅後淨益累計(千)")
    val netProfitAccumulationAfterTax: String?,
    @SerializedName("營業收入累計(千)")
    val operatingIncomeAccumulation: String?
)
