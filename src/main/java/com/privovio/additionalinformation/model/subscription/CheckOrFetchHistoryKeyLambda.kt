/*
 * Builds, on each call, a HistoryReceiveKey from the configuration's class, the recover's
 * reference type and the subscribed value, so it can serve as a no-argument key factory.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.remote.Recover

/**
 * Builds the [HistoryReceiveKey] of a subscribed value for a history configuration.
 */
internal class CheckOrFetchHistoryKeyLambda(
    private val subscribeValue: String,
    private val handler: HistoryCacheHandler,
    private val recover: Recover.History,
    private val configuration: SubscriptionConfiguration.Additional.History,
    private val dataManager: BaseDataManager?,
) : () -> HistoryReceiveKey {
    /**
     * No result is kept, so every call constructs a new key from the same three values.
     */
    override fun invoke(): HistoryReceiveKey {
        return HistoryReceiveKey(
            needKClass = configuration.kClass,
            sourceKClass = recover.referenceType,
            value = subscribeValue
        )
    }
}
