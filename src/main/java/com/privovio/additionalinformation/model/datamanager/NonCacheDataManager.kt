/*
 * Manager that stores nothing: cache reads return an empty list or Cache.None, both clear methods
 * do nothing, and isLatestData flags every message false.
 */
package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.remote.HistoryParamSimpleImpl
import com.privovio.additionalinformation.model.vo.ChannelEvent

class NonCacheDataManager : BaseDataManager{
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

    override fun getAllCache(key: AllKey): List<Cache> = emptyList()

    override fun getLatestCache(key: TargetKey): Cache  = Cache.None

    /**
     * Every event, clean signals included, comes back flagged false, so a flag filter such as
     * filterWithBooleanPair drops all of them.
     */
    override fun isLatestData(event: ChannelEvent.Message): Pair<Boolean, ChannelEvent.Message> {
        return false to event
    }

    /**
     * There is no state, so clearing by either key has nothing to do.
     */
    override fun onDataClear(key: AllKey) {

    }

    override fun onDataClear(key: TargetKey) {

    }
}
