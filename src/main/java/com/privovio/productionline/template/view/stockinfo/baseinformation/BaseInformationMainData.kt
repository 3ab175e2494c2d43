/*
 * Holds one stock's basic profile and financial figures as an immutable value; only stockNumber is
 * required, and every other field may be null.
 */
package com.privovio.productionline.template.view.stockinfo.baseinformation

data class BaseInformationMainData (
    val stockNumber: String,
    val year: String?,
    val industryClassification: String?,
    val tseOrEtc: Int?,
    val equity: Double?,
    val netWorth: Double?,
    val eps:Double?,
    val pDivideERatio: Double?,
    val netWorthRatio: Double?,
    val roe: Double?,
    val roa: Double?,
    val yieldRate: Double?,
    val grossMargin: Double?,
    val operatingRate: Double?,
    val netInterestRate: Double?,
    val netProfitAccumulationAfterTax: Long?,
    val operatingIncomeAccumulation: Long?,
    val latestDividend: Double?
)
