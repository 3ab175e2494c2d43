package com.privovio.productionline.template.model.usecase.marketingtool.marquee

import com.privovio.productionline.template.view.marketingtool.marquee.MarqueeVisibleEvent

/**
 * 行銷工具跑馬燈use case
 */
interface MarketingToolMarqueeUseCase {

    /**
     * Get marketing tool marquee config
     */
    suspend fun getMarketingToolMarqueeConfig(): MarqueeVisibleEvent

    /**
     * 關閉跑馬燈
     */
    suspend fun closeMarquee(): MarqueeVisibleEvent.InVisible
}
