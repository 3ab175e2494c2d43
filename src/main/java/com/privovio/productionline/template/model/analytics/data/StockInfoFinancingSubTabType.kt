/*
 * Lists the four sub-tabs under the financing tab with the page tag that Flurry records for each.
 */
package com.privovio.productionline.template.model.analytics.data

/**為了flurry紀錄寫的籌碼面-籌碼tabbar pageTag**/
enum class StockInfoFinancingSubTabType(val tag: String) {
    MarginLending("融資"),
    SecuritiesBorrow("融券"),
    MarginSecuritiesRatio("資券比"),
    SecuritiesSellingCreditBalance("借券賣");
}
