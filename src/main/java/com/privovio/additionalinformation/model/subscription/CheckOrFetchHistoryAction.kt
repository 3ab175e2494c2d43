/*
 * When invoked, asks the shared OtherQueryCacheHandler first to check or create the data manager
 * for this configuration, then to fetch history for the given parameter if it has no cache yet,
 * passing the optional data manager along.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.Recover

/**
 * 提供判斷是否有需要執行歷史訊息請求的行為
 */
internal class CheckOrFetchHistoryAction(
    private val param: IHistoryParam,
    private val handler: OtherQueryCacheHandler,
    private val recover: Recover.OtherQuery,
    private val configuration: SubscriptionConfiguration.Additional,
    private val dataManager: BaseDataManager?
) : () -> Unit {
    override fun invoke() {

        // Runs before the fetch so the check-or-create step for this configuration has already
        // been done when fetchIfNotHasCache runs.
        handler.checkOrCreateDataManager(configuration)

        handler.fetchIfNotHasCache(
            configuration,
            param,
            dataManager
        )
    }
}
