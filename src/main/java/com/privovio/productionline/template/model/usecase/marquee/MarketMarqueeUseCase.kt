/*
 * Declares the marquee data source as a stream of paired realtime values, obtained through a
 * suspending call.
 */
package com.privovio.productionline.template.model.usecase.marquee

import com.privovio.productionline.template.model.repository.marquee.MarqueeRealTime
import io.reactivex.Flowable

interface MarketMarqueeUseCase {
    /**
     * 取得跑馬燈資料
     */
    suspend fun getMarketMarqueeRepository(): Flowable<Pair<MarqueeRealTime, MarqueeRealTime>>
}
