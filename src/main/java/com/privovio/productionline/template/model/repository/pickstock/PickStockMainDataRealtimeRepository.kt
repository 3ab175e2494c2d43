/*
 * Declares a stream of realtime quote rows for a given list of stock symbols.
 */
package com.privovio.productionline.template.model.repository.pickstock

import io.reactivex.Flowable

/**
 * 即時報價
 */
interface PickStockMainDataRealtimeRepository{

    fun getPickStockMainDataChannel(stockList: List<String>): Flowable<List<PickStockMainRealtimeData>>
}
