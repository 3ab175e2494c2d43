/*
 * Adapts MarketingToolRemoteConfig to the repository interface. It calls getAdDialogConfig on a
 * background dispatcher and returns the result unchanged.
 */
package com.privovio.productionline.template.model.repository.marketingtool.dialog

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.productionline.template.model.remoteconfig.marketingtool.MarketingToolRemoteConfig
import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarketingToolDialogConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class MarketingToolRemoteRepositoryImpl(
    private val marketingToolRemoteConfig: MarketingToolRemoteConfig,
    private val dispatcher: CoroutineDispatcher = DefaultDispatcherProvider().io()
) : MarketingToolRemoteRepository {
    override suspend fun getAdDialogConfig(): MarketingToolDialogConfig {
        // Switches context so the config read does not run on the caller's thread; any exception
        // it throws reaches the caller.
        return withContext(dispatcher) {
            marketingToolRemoteConfig.getAdDialogConfig()
        }
    }
}
