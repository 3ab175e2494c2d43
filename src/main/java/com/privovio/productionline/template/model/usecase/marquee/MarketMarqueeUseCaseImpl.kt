/*
 * Merges two realtime marquee channels from the market repository into one stream of pairs. Each
 * channel is moved onto the computation scheduler. combineLatest then emits a new pair whenever
 * either channel emits, once both have emitted at least once. The combined stream resubscribes to
 * both channels on error, up to a fixed limit.
 */
package com.privovio.productionline.template.model.usecase.marquee

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.repository.market.FuturesCalculationMarqueeRealtimeData
import com.privovio.productionline.template.model.repository.market.IndexCalculationMarqueeRealtimeData
import com.privovio.productionline.template.model.repository.market.MarketRealtimeRepository
import com.privovio.productionline.template.model.repository.marquee.MarqueeRealTime
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class MarketMarqueeUseCaseImpl(
    private val marketRealTimeRepository: MarketRealtimeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : MarketMarqueeUseCase {

    override suspend fun getMarketMarqueeRepository(): Flowable<Pair<MarqueeRealTime, MarqueeRealTime>> {
        // The BiFunction receives the futures value first but builds the pair with the index value
        // first, so first holds the index data and second the futures data.
        return Flowable.combineLatest(
            marketRealTimeRepository
                .getFuturesCalculationMarqueeChannel()
                .observeOn(Schedulers.computation()),
            marketRealTimeRepository
                .getIndexCalculationMarqueeChannel()
                .observeOn(Schedulers.computation()),
            BiFunction { future: FuturesCalculationMarqueeRealtimeData, index: IndexCalculationMarqueeRealtimeData ->
                Pair<MarqueeRealTime, MarqueeRealTime>(index, future)
            }
        )
            .retry { i, _ ->
                i < RETRY_COUNT
            }
    }

    companion object {
        /**
         * The retry predicate compares its retry count against this value. In RxJava 2 that count
         * is 1 on the first error, so at most four resubscriptions happen before an error reaches
         * subscribers.
         */
        private const val RETRY_COUNT: Int = 5
    }
}
