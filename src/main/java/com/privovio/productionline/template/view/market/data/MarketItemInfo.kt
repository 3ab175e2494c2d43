package com.privovio.productionline.template.view.market.data

/**
 * Market item interface
 */
interface MarketItemInfo {
    companion object {
        /**
         * Price info type
         */
        const val PRICE_INFO = 100

        /**
         * volume info type
         */
        const val VOLUME_INFO = 200
    }

    /**
     * Used directly as the RecyclerView view type and must be PRICE_INFO or VOLUME_INFO.
     */
    val itemType: Int
}
