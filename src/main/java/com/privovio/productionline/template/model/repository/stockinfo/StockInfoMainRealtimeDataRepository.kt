/*
 * Declares a stream of realtime stock data lists for the given stock numbers.
 */
package com.privovio.productionline.template.model.repository.stockinfo

import io.reactivex.Flowable

interface StockInfoMainRealtimeDataRepository {
  fun getStockInfoMainRealTimeDataChannel(stockList:List<String>):Flowable<List<StockInfoMainRealTimeData>>
}
