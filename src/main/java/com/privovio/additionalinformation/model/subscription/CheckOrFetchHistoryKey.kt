/*
 * Builds the MultipleReceiveKey for a history check from three values: the configuration's result
 * class, the recover's reference type and the subscribed value, in that order. Each call returns a
 * new key built from the same stored values.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.remote.Recover

/**
 * 提供判斷是否有需要執行歷史訊息請求的行為判斷依據物件
 */
internal class CheckOrFetchHistoryKey(
    private val subscribeValue: String,
    private val handler: OtherQueryCacheHandler,
    private val recover: Recover.OtherQuery,
    private val configuration: SubscriptionConfiguration.Additional,
    private val dataManager: BaseDataManager?
) : () -> MultipleReceiveKey {
    override fun invoke(): MultipleReceiveKey {
        return MultipleReceiveKey(
            configuration.kClass,
            recover.referenceType,
            subscribeValue
        )
    }
}
