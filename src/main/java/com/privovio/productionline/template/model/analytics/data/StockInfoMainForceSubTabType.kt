/*
 * Maps the three main-force sub-tabs to Flurry page tags. The first tag marks that tab as the
 * default.
 */
package com.privovio.productionline.template.model.analytics.data

/**為了flurry紀錄寫的籌碼面-主力進出tabbar pageTag**/
enum class StockInfoMainForceSubTabType(val tag: String) {
    MainForceOverTrade("主力買賣超(預設)"),
    SellerAndBuyerDifference("買賣家數差"),
    ChipConcentrated("籌碼集中");
}
