/*
 * Holds one day's main-force figures: net trade, buyer-seller count difference, and five- and
 * twenty-day concentration.
 */
package com.privovio.productionline.template.view.stockinfo.mainforce.data

data class MainForceItemData(
    //日期
    val date: Long,
    //買賣超
    val mainTrade: Long,
    //買賣家數差
    val numberOfBuyersAndSellers: Int,
    //五日籌碼集中
    val fiveDayFocus: Double,
    //二十日籌碼集中
    val twentyDayFocus: Double
)
