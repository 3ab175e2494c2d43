package com.privovio.productionline.template.view.market.data

/**
 * Market price info item data
 */
data class MarketPriceInfoItemData(
        /**
         * 商品代碼
         */
        val commodityId: String,
        /**
         * 現值
         */
        val closePrice: Double?,
        /**
         * 漲跌點數
         */
        val changePrice: Double?,
        /**
         * 漲跌幅
         */
        val changePercentage: Double?,
        override val itemType: Int = MarketItemInfo.PRICE_INFO
) : MarketItemInfo
