package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.Recover

/**
 * Makes sure the data manager of the configuration exists, then fetches
 * the history when it is not cached yet.
 */
internal class CheckOrFetchHistoryFetchLambda(
    private val param: IHistoryParam,
    private val handler: HistoryCacheHandler,
    private val recover: Recover.History,
    private val configuration: SubscriptionConfiguration.Additional.History,
    private val dataManager: BaseDataManager?,
) : () -> Unit {
    override fun invoke() {
        // This runs first so the configuration's data manager is in place before the cache check
        // and possible fetch below.
        handler.checkOrCreateDataManager(configuration)
        handler.fetchIfNotHasCache(
            configuration = configuration,
            param = param,
            dataManager = dataManager
        )
    }
}
