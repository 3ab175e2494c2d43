/*
 * Fetches the purchase configuration from the remote config source and runs that call on the IO
 * dispatcher, so callers can invoke it from any coroutine context.
 */
package com.privovio.productionline.template.model.repository.purchase

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.productionline.template.model.remoteconfig.purchase.PurchaseRemoteConfig
import com.privovio.productionline.template.model.remoteconfig.purchase.data.PurchaseConfig
import kotlinx.coroutines.withContext

class PurchaseRemoteConfigRepositoryImpl(
    private val purchaseRemoteConfig: PurchaseRemoteConfig,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
) : PurchaseRemoteConfigRepository {

    /**
     * Suspends until the remote config returns, then resumes the caller on its own context.
     */
    override suspend fun getPurchaseConfig(): PurchaseConfig {
        return withContext(dispatcherProvider.io()) {
            return@withContext purchaseRemoteConfig.getPurchaseConfig()
        }
    }
}
