/*
 * Maps the five stock info tabs to the page tags that Flurry logs for them.
 */
package com.privovio.productionline.template.model.analytics.data

/**為了flurry紀錄寫的tabbar pageTag**/
enum class StockInfoTabType(val tag: String) {
    Trend("instant"),
    KLine("K"),
    MainForce("main"),
    Financing("Financing"),
    Discussion("discussion");
}
