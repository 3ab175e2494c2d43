/*
 * Names the Flurry tag for each of the five ways into stock info.
 */
package com.privovio.productionline.template.model.analytics.data

/**
 * 為了flurry紀錄寫的查看個股資訊進入破圖表形式
 */
enum class StockInfoFormType(val tag: String) {
    PushNotification("pushNotification"),
    CustomGroup("stocksWatchlist"),
    PickStock("pickStocksPage"),
    Search("searchPage"),
    ForumStockTag("stockTagAuthor");
}
