/*
 * Keeps the newest parsed message per target and uses it to decide which incoming rows are new.
 * isLatestData routes real-time and history messages to checkLatestData overloads. These parse
 * every row with the parser, key each row by targetFinder, and keep a row only if its target has
 * no cached value or the row compares greater than the cached one, updating the map as they go.
 * Each overload returns an Output paired with a flag that is false when no row survived. The cache
 * reads and clears use the same ConcurrentHashMap, so after a clear the next row for any target
 * counts as new.
 */
package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.remote.HistoryParamSimpleImpl
import com.privovio.additionalinformation.model.vo.ChannelEvent
import java.util.concurrent.ConcurrentHashMap

/**
 * targetFinder turns a parsed message into the string key used in the map; parser turns one row of
 * strings into a Base message.
 */
internal class ComparableDataManager(
    private val targetFinder: IGetTarget,
    private val parser: IDataParser
) : BaseDataManager {

    /**
     * Latest data cache.
     * key is target defined by [targetFinder]
     * */
    private val _latestDataMap = ConcurrentHashMap<String, ChannelEvent.Message.Base>()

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

    /**
     * Each cached message is wrapped in Cache.Single; the order follows ConcurrentHashMap
     * iteration, not arrival, and an empty map gives an empty list.
     */
    override fun getAllCache(key: AllKey): List<Cache> {
        return _latestDataMap
            .values
            .map {
                Cache.Single(it)
            }
    }

    override fun getLatestCache(key: TargetKey): Cache {
        // The lookup uses key.param.target, which must equal the string targetFinder produced when
        // the message was stored, or Cache.None is returned.
        val cache = _latestDataMap[key.param.target]
        return if (cache == null) Cache.None else Cache.Single(cache)
    }

    override fun isLatestData(event: ChannelEvent.Message): Pair<Boolean, ChannelEvent.Message> {
        // Any message kind other than the three below passes through flagged true and leaves the
        // cache untouched.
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
            else -> {
                true to event
            }
        }
    }

    /**
     * This when has no else branch, so the three kinds below are every RealTime kind; CleanData
     * and CleanSign skip the comparison and always pass.
     */
    private fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message> {
        return when (event) {
            is ChannelEvent.Message.RealTime.CleanData,
            is ChannelEvent.Message.RealTime.CleanSign -> {
                true to event
            }
            is ChannelEvent.Message.RealTime.RawData -> {
                val dataSet = checkHasLatestData(event.dataCollection)
                if (dataSet.isNotEmpty()) {
                    // The Output's kClass is the runtime class of the first surviving row; for
                    // example, rows [old A, new B] yield B's class.
                    val base = dataSet.first()
                    val newData = ChannelEvent.Message.Output(
                        kClass = base::class,
                        collection = dataSet
                    )
                    true to newData
                } else {
                    //所有資料都沒有更新
                    val newData = ChannelEvent.Message.Output(
                        kClass = ChannelEvent.Message.Base::class,
                        collection = emptyList()
                    )
                    // When no row is newer, an empty Output typed as Base is flagged false so
                    // flag-based filters drop it.
                    false to newData
                }
            }
        }
    }

    /**
     * Same rule as the RawData branch, but kClass comes from the event, so the Output keeps the
     * event's type even when empty.
     */
    private fun checkLatestData(event: ChannelEvent.Message.History.RealTime): Pair<Boolean, ChannelEvent.Message> {
        val dataSet = checkHasLatestData(event.dataCollection)
        return if (dataSet.isNotEmpty()) {
            val newData = ChannelEvent.Message.Output(
                kClass = event.kClass,
                collection = dataSet
            )
            true to newData
        } else {
            //所有資料都沒有更新
            val newData = ChannelEvent.Message.Output(
                kClass = event.kClass,
                collection = emptyList()
            )
            false to newData
        }
    }

    /**
     * Applies the same newest-per-target rule to history addition batches.
     */
    private fun checkLatestData(event: ChannelEvent.Message.History.Addition): Pair<Boolean, ChannelEvent.Message> {
        val dataSet = checkHasLatestData(event.dataCollection)
        return if (dataSet.isNotEmpty()) {
            val newData = ChannelEvent.Message.Output(
                kClass = event.kClass,
                collection = dataSet
            )
            true to newData
        } else {
            //所有資料都沒有更新
            val newData = ChannelEvent.Message.Output(
                kClass = event.kClass,
                collection = emptyList()
            )
            false to newData
        }
    }

    /**
     * Transform list of [List<String>] to list of [ChannelEvent.Message.Base] then filter only the latest data and the same data type.
     * @param dataCollection each element is still wait to transformed.
     * @return each element is transformed and has only the latest and the same data type.
     */
    private fun checkHasLatestData(dataCollection: List<List<String>>): List<ChannelEvent.Message.Base> {
        // Every row is parsed before any comparison, so a parse exception propagates before the
        // cache changes.
        val eventMessageList = dataCollection.map(parser::parse)
        return checkHasLatestDataForTypeTheSame(eventMessageList)
    }

    /**
     * Compare each element with the cached data of the same target and keep only the latest.
     * Detect target by [targetFinder]
     * @param dataCollection each element is still wait to compare.
     * @return only latest data.
     */
    private fun checkHasLatestDataForTypeTheSame(dataCollection: List<ChannelEvent.Message.Base>): List<ChannelEvent.Message.Base> {
        // Rows in one batch are compared against each other through the cache. For example, for
        // one target with an empty cache, rows [5, 3] keep 5 and drop 3. Rows [3, 5] keep both,
        // and the cache ends at 5.
        val result = mutableListOf<ChannelEvent.Message.Base>()
        dataCollection.forEach { incoming ->
            var target: ChannelEvent.Message.Base? = incoming
            val targetId = targetFinder.getTarget(target!!)
            val cache = _latestDataMap[targetId]
            when {
                cache == null -> {
                    //nothing in this type, put this data and pick up it for output.
                    _latestDataMap[targetId] = incoming
                }
                // The > operator uses Base's compareTo; an equal row is not newer and is dropped.
                incoming > cache -> {
                    //incoming is bigger : be carefully that is real-time and history data case.
                    _latestDataMap[targetId] = incoming
                }
                else -> {
                    //drop this data
                    target = null
                }
            }
            target?.also {
                result.add(it)
            }
        }
        return result
    }

    /**
     * The key is ignored and every target's entry is removed.
     */
    override fun onDataClear(key: AllKey) {
        _latestDataMap.clear()
    }

    override fun onDataClear(key: TargetKey) {
        // Removes only the entry for key.param.target; an unknown target leaves the map unchanged.
        _latestDataMap.remove(key.param.target)
    }
}
