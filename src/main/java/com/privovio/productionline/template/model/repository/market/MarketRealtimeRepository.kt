/*
 * Declares four realtime streams as RxJava Flowables: futures calculation data and index
 * calculation data, each with a separate marquee channel.
 */
package com.privovio.productionline.template.model.repository.market

import io.reactivex.Flowable

interface MarketRealtimeRepository {
    fun getFuturesCalculationChannel(): Flowable<FuturesCalculationRealtimeData>
    fun getFuturesCalculationMarqueeChannel(): Flowable<FuturesCalculationMarqueeRealtimeData>

    fun getIndexCalculationChannel(): Flowable<IndexCalculationRealtimeData>
    fun getIndexCalculationMarqueeChannel(): Flowable<IndexCalculationMarqueeRealtimeData>
}
