/*
 * Holds one date's raw lending figures as plain values, compared and copied by field.
 */
package com.privovio.productionline.template.view.stockinfo.securitieslending.data

data class SecuritiesLendingItemData(
    val date: Long,
    val marginDifference: Long,
    val dayTradingVolume: Long,
    val securitiesDifference: Long,
    val securitiesSellingCreditBalance: Long
)
