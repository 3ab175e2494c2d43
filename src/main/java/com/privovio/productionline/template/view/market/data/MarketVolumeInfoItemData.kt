package com.privovio.productionline.template.view.market.data

/**
 * Market volume info item data
 */
data class MarketVolumeInfoItemData(
        /**
         * 單量
         */
        val singleVolume: Long,
        /**
         * 總量
         */
        val totalVolume: Long,
        /**
         * 時間
         */
        val timeInMillis: Long,
        override val itemType: Int = MarketItemInfo.VOLUME_INFO
) : MarketItemInfo
