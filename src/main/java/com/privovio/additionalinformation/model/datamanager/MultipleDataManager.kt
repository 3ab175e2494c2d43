/*
 * Base class for managers that may hold several messages per target. isLatestData dispatches on
 * the message kind to abstract checkLatestData overloads or to onReceiveReference, so subclasses
 * decide the caching policy, the keyed cache reads and the keyed clears. The deprecated keyless
 * methods forward to those with an AllKey or with a TargetKey built from the target string.
 * Factory narrows getManager so that callers get this type back.
 */
package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.remote.HistoryParamSimpleImpl
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.vo.ChannelEvent

abstract class MultipleDataManager : BaseDataManager {
    override fun isLatestData(event: ChannelEvent.Message): Pair<Boolean, ChannelEvent.Message> {
        // Branches are tested top to bottom, so a message matching an earlier kind never reaches
        // onReceiveReference; any unmatched kind passes flagged true.
        return when (event) {
            is ChannelEvent.Message.RealTime -> {
                checkLatestData(event)
            }
            is ChannelEvent.Message.History.RealTime -> {
                checkLatestData(event)
            }
            is ChannelEvent.Message.History.Addition -> {
                checkLatestData(event)
            }
            is ChannelEvent.Message.Base -> {
                onReceiveReference(event)
            }
            else -> {
                true to event
            }
        }
    }

    @Deprecated(
        message = "change feature to use more flexible key.",
        replaceWith = ReplaceWith(
            expression = "getAllCache"
        )
    )
    override fun getAllCache(): List<Cache> {
        return getAllCache(AllKey())
    }

    @Deprecated(
        message = "change feature to use more flexible key.",
        replaceWith = ReplaceWith(
            expression = "getLatestCache"
        )
    )
    override fun getLatestCache(target: String): Cache {
        return getLatestCache(TargetKey(HistoryParamSimpleImpl(target = target)))
    }

    @Deprecated(
        message = "change feature to separate clean all or clean by target",
        replaceWith = ReplaceWith(
            expression = "onDataClear"
        )
    )
    override fun onDataClear() {
        onDataClear(AllKey())
    }

    @Deprecated(
        message = "must replace to use getLatestCache",
        replaceWith = ReplaceWith(
            expression = "getLatestCache"
        )
    )
    /**
     * Returns the cached bases only when the subclass answers with Cache.Multiple; any other Cache
     * result yields an empty list.
     */
    fun getLatestData(typeName: String, param: IHistoryParam): List<ChannelEvent.Message.Base> {
        val key = TargetKey(param)
        val cache = getLatestCache(key)
        val multipleCache = cache as? Cache.Multiple
        return multipleCache?.bases ?: emptyList()
    }

    abstract fun checkLatestData(event: ChannelEvent.Message.History.Addition): Pair<Boolean, ChannelEvent.Message>

    abstract fun checkLatestData(event: ChannelEvent.Message.History.RealTime): Pair<Boolean, ChannelEvent.Message>

    abstract fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message>

    /**
     * Handle this data reference if data manager need to observe this event.
     * @param event the watching event.
     * @return true: is the latest.
     * false: this event should be discard.
     */
    abstract fun onReceiveReference(event: ChannelEvent.Message.Base): Pair<Boolean, ChannelEvent.Message>

    interface Factory : BaseDataManager.Factory {
        override fun getManager(configuration: SubscriptionConfiguration): MultipleDataManager
    }
}
