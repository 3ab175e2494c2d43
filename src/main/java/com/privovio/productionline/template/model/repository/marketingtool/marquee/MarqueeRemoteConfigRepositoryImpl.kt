/*
 * Exposes the marquee configuration from MarketingToolRemoteConfig and runs the call on the
 * provider's IO dispatcher, so callers can suspend on it from any context.
 */
package com.privovio.productionline.template.model.repository.marketingtool.marquee

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.remoteconfig.marketingtool.MarketingToolRemoteConfig
import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarqueeConfig
import kotlinx.coroutines.withContext

class MarqueeRemoteConfigRepositoryImpl constructor(
    private val marketingToolRemoteConfig: MarketingToolRemoteConfig,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : MarqueeRemoteConfigRepository {

    /**
     * Adds no caching or fallback; whatever MarketingToolRemoteConfig returns or throws passes
     * through unchanged.
     */
    override suspend fun getMarqueeConfig(): MarqueeConfig {
        return withContext(dispatcher.io()) {
            marketingToolRemoteConfig.getMarqueeConfig()
        }
    }

}
