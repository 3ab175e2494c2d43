/*
 * Waits 30 seconds, then makes sure a data manager exists for the configuration and fetches
 * history again with the stored action's parameter.
 */
package com.privovio.additionalinformation.model.subscription

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class AdditionDataRefresher(
    private val action: CacheReferenceProviderManager.FetchAction,
    private val handler: OtherQueryCacheHandler,
    private val configuration: SubscriptionConfiguration
) {

    /**
     * NonCancellable keeps the wait and the refetch running even if the caller's coroutine is
     * cancelled.
     */
    suspend fun refresh() = withContext(NonCancellable) {
        // delay 30s
        delay(30000)
        // re-collect fetch
        handler.checkOrCreateDataManager(configuration)
        handler.fetchHistory(configuration as SubscriptionConfiguration.Additional, action.param, true) // 30s will refresh
    }
}
