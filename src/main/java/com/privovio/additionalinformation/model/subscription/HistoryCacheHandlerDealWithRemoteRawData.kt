package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.Param
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.HistoryCacheStatus
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Compares the remote history with the latest cached data, saves the new data into the
 * addition cache, emits it and fetches more from local when there is not enough.
 *
 * <p>
 * Also updates [HistoryCacheHandler.cacheStatusMap] when the remote data runs out.
 * </p>
 *
 * @param configuration Related information in order to find class type, used source id and count.
 */
internal suspend fun HistoryCacheHandler.dealWithRemoteRawData(
    configuration: SubscriptionConfiguration.Additional.History,
    param: Param,
    historyDataList: List<List<String>>,
    requireCount: Int
) {
    val suffix = getSuffix(configuration, param.target)
    val saveType = getSaveType(configuration.kClass, suffix)
    val cacheStatus = cacheStatusMap[saveType]
    val base = cacheStatus?.base

    // NonCancellable lets the comparison and cache save finish even if the caller is cancelled
    // midway.
    val result = kotlinx.coroutines.withContext(ioDispatcher + NonCancellable) {
        val cacheExpiredTime = getCacheExpiredTime(configuration)

        // Compare the raw data on the operator dispatcher.
        val remoteHistoryDataList = withContext(operatorDispatcher) {
            historyDataList.map { rawData ->
                configuration.parser.parse(rawData).let { configuration.comparisonProvider.get(it) to it }
            }
        }

        // Keep only data newer than the latest cached one.
        val filterRemoteHistoryDataList: List<Pair<Long, ChannelEvent.Message.Base>> =
            remoteHistoryDataList.filter { base == null || (base < it.second) }

        // Transform to origin data(The data which use to cache in local).
        val originHistoryDataList = filterRemoteHistoryDataList.map {
            it.first to configuration.parser.toOrigin(it.second)
        }

        // Nothing is saved when no remote item is newer than the cached base; with no base at all,
        // every item counts as new.
        if (filterRemoteHistoryDataList.isNotEmpty()) {
            saveToAdditionCache(
                suffix = suffix,
                kClass = configuration.kClass,
                expiredTime = cacheExpiredTime.timeInMillis,
                version = configuration.version,
                valueWithComparison = originHistoryDataList
            )
        }
        Triple(
            first = remoteHistoryDataList,
            second = filterRemoteHistoryDataList,
            third = originHistoryDataList
        )
    }
    val (remoteHistoryDataList, filterRemoteHistoryDataList, originHistoryDataList) = result

    // The addition is emitted only after the save above has finished on the IO dispatcher.
    if (filterRemoteHistoryDataList.isNotEmpty()) {
        val originDataList = originHistoryDataList.map {
            it.second
        }

        // Emit the new origin data as a history addition.
        historyEventProcessor.onNext(
            ChannelEvent.Message.History.Addition(
                kClass = configuration.kClass,
                param = null,
                dataCollection = originDataList,
            )
        )
    }

    /*
     * 1. if remote data count is less than the required count, there is no more data,
     * so mark the cache status as finished.
     */
    when {
        // This branch is checked first, so a short remote page never triggers a local fetch. An
        // existing status keeps its base; otherwise the base is the last remote item, or null when
        // the page is empty.
        remoteHistoryDataList.size < requireCount -> {
            val preCacheStatus = cacheStatusMap[saveType]
            cacheStatusMap[saveType] = preCacheStatus?.copy(
                receiveFinish = true
            ) ?: HistoryCacheStatus(
                base = remoteHistoryDataList.lastOrNull()?.second,
                receiveFinish = true
            )
        }

        /*
         * 2. if the new data is less than the required count, fetch the rest from local,
         * starting from the last new data or else the latest cached one.
         */
        filterRemoteHistoryDataList.size < requireCount -> {
            // With no new item, it falls back to the cached base with a 0L placeholder time; if
            // there is no base either, nothing is fetched.
            val remote = filterRemoteHistoryDataList.lastOrNull() ?: (0L to base)
            val queryRemoteDateBase = remote.second
            if (queryRemoteDateBase != null) {
                val endTime = configuration.comparisonProvider.get(queryRemoteDateBase)

                // Only the shortfall is fetched, e.g. requireCount 20 with 5 new items asks local
                // for 15.
                fetchFormLocal(
                    configuration = configuration,
                    param = param,
                    lastBase = queryRemoteDateBase,
                    comparison = endTime,
                    count = requireCount - filterRemoteHistoryDataList.size
                )
            }
        }
    }
}
