package com.privovio.cunstomgroup.ext

import com.privovio.cunstomgroup.model.setting.MarketType

/**
 * 股票名稱未知時顯示的字
 */
private const val DEFAULT_STOCK_NAME = "-"

/**
 * 找不到市場時當作 [MarketType.Unknown]
 */
fun MarketType?.orDefault(): MarketType = this ?: MarketType.Unknown

/**
 * 沒有股票名稱時顯示 "-"
 */
fun String?.orDefaultStockName(): String = this ?: DEFAULT_STOCK_NAME
