package com.privovio.productionline.template.view.market

/**
 * 大盤頁面上拋出來的例外
 */
class MarketPageException(message: String) : Exception(message)
