package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.remote.HistoryParamSimpleImpl
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.vo.ChannelEvent
import kotlin.reflect.KClass

/**
 * Tracks the latest data per target and decides whether an incoming message is newer than what is
 * cached.
 */
interface BaseDataManager {
    /**
     * Cache retriever.
     */
    @Deprecated(
        message = "change feature to use more flexible key.",
        replaceWith = ReplaceWith(
            expression = "getAllCache"
        )
    )
    /**
     * Kept for old callers. Equivalent to asking with an AllKey.
     */
    fun getAllCache(): List<Cache> {
        return getAllCache(AllKey())
    }

    /**
     * Provide latest cache.
     * @param target identity of latest cache.
     * @return see [Cache]
     */
    @Deprecated(
        message = "change feature to use more flexible key.",
        replaceWith = ReplaceWith(
            expression = "getLatestCache"
        )
    )
    fun getLatestCache(target: String): Cache {
        // Wraps the bare target string in a HistoryParamSimpleImpl so the key-based overload
        // handles it.
        return getLatestCache(TargetKey(HistoryParamSimpleImpl(target = target)))
    }

    /**
     * Cache retriever.
     */
    fun getAllCache(key: AllKey): List<Cache>

    /**
     * Provide latest cache.
     * @param key key for matching latest cache.
     * @return see [Cache]
     */
    fun getLatestCache(key: TargetKey): Cache

    /**
     * Drift detector.
     * @param event original message from server.
     * This E will has a boolean value that is result of whether the data is the latest or not.
     * @return true: is the latest.
     * false: this event should be discard.
     */
    fun isLatestData(event: ChannelEvent.Message): Pair<Boolean, ChannelEvent.Message>

    /**
     * Trigger when flowable disposed. It is a good time to clear cache.
     */
    @Deprecated(
        message = "change feature to separate clean all or clean by target",
        replaceWith = ReplaceWith(
            expression = "onDataClear"
        )
    )
    fun onDataClear() {
        onDataClear(AllKey())
    }

    /**
     * Trigger when flowable disposed. It is a good time to clear cache.
     * @param key key for detect data should clean all or some.
     */
    fun onDataClear(key: AllKey)

    /**
     * Trigger when flowable disposed. It is a good time to clear cache.
     * @param key key for detect data should clean all or some.
     */
    fun onDataClear(key: TargetKey)

    /**
     * Builds a manager for a configuration and lists the classes that manager supports.
     */
    interface Factory {
        fun supportKClass(): List<KClass<*>>

        fun getManager(configuration: SubscriptionConfiguration): BaseDataManager
    }
}
