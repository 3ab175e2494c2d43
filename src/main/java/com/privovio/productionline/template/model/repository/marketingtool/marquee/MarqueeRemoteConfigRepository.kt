package com.privovio.productionline.template.model.repository.marketingtool.marquee

import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarqueeConfig

/**
 * All public method will invoke in [IO] Dispatcher.
 */
interface MarqueeRemoteConfigRepository {

    /**
     * Get Remote Config[MarqueeConfig]
     *
     * @return [MarqueeConfig]
     */
    suspend fun getMarqueeConfig(): MarqueeConfig

}
