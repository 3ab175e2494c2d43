/*
 * Holds a stock's identity and boolean flags, and every flag defaults to false unless the caller
 * sets it.
 */
package com.privovio.productionline.template.view.stockinfo.data

data class StockInfoPropertyData(
    val stockNumber: String,
    val stockName: String,
    val isTse: Boolean = false,
    val isOtc: Boolean = false,
    val hasPeriod: Boolean = false,
    val canDayTrade: Boolean = false,
    val hasWarrants: Boolean = false
)
