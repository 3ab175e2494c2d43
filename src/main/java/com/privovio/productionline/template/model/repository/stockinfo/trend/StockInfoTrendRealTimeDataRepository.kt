/*
 * Contract for a stream of live trend-chart states for one stock number, delivered as an RxJava
 * Flowable.
 */
package com.privovio.productionline.template.model.repository.stockinfo.trend

import io.reactivex.Flowable

interface StockInfoTrendRealTimeDataRepository {
    fun getStockInfoTrendRealTimeDataChannel(stockNumber: String): Flowable<StockInfoTrendRealTimeData>
}
