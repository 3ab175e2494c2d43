/*
 * Builds, on demand, the MultipleReceiveKey for one subscribed value from the configuration's data
 * type and its source type.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.remote.Recover

internal class MultipleCacheHandlerCheckOrFetchHistoryKeyLambda(
    private val subscribeValue: String,
    private val handler: MultipleCacheHandler,
    private val recover: Recover.Multiple,
    private val configuration: SubscriptionConfiguration.Additional,
    private val dataManager: BaseDataManager?
) : () -> MultipleReceiveKey {
    override fun invoke(): MultipleReceiveKey {
        // sourceKClass falls back to configuration.kClass, so with a null referenceType both class
        // fields hold configuration.kClass.
        return MultipleReceiveKey(
            needKClass = configuration.kClass,
            sourceKClass = recover.referenceType ?: configuration.kClass,
            value = subscribeValue
        )
    }
}
