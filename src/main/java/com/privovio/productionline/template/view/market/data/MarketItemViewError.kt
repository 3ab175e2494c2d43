package com.privovio.productionline.template.view.market.data

/**
 * Market item view error class
 */
class MarketItemViewError(message: String = "MarketItemType Error! Please Check Your MarketItemInfo!") : Exception(message)
