/*
 * Packages a deferred history fetch as a no-argument function: when invoked it prepares the
 * handler's data manager for the configuration, then asks the handler to fetch for the param
 * unless a cache already exists.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.Recover

internal class MultipleCacheHandlerCheckOrFetchHistoryFetchLambda(
    private val param: IHistoryParam,
    private val handler: MultipleCacheHandler,
    private val recover: Recover.Multiple,
    private val configuration: SubscriptionConfiguration.Additional,
    private val dataManager: BaseDataManager
) : () -> Unit {
    override fun invoke() {
        handler.checkOrCreateDataManager(configuration)
        // Runs after checkOrCreateDataManager and uses the dataManager captured at construction.
        handler.fetchIfNotHasCache(
            configuration = configuration,
            param = param,
            dataManager = dataManager
        )
    }
}
