/*
 * Keeps an in-memory list of custom stock groups in step with a remote service. Callers can list,
 * fetch, create, delete, rename and reorder groups, and can add, remove, reorder or move stocks
 * inside them. Each public operation switches to the compute dispatcher and calls ICustomGroupApi;
 * on success, a matching on-handler edits the cache under the mutex using the server's answer, and
 * successful results carry a fresh copy of the cache. The cache, its timestamp and the change flag
 * live in the companion object, so every provider instance sees the same data, while the mutex and
 * isFetching belong to one instance. Only one fetch or refresh runs at a time per instance; a
 * second one fails at once instead of waiting.
 */
package com.privovio.cunstomgroup.model.group

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.customgroup.service.api.common.CustomGroupType
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.setting.GroupType
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The group type in customGroupSetting is read afresh on every request rather than once at
 * construction, then mapped to the API's CustomGroupType.
 */
class CustomGroupProvider(
    private val iCustomGroupApi: ICustomGroupApi,
    private val customGroupSetting: CustomGroupSetting,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) :
    ICustomGroupProvider {

    companion object {
        private const val DOUBLE_FETCH_IN_THE_SAME_TIME =
            "There is two fetch action in the same time."
        private const val NOT_HAS_TARGET_DOC_NO_IN_CUSTOM_GROUPS =
            "There is not target DocNo in customGroups."
        /**
         * Cache lifetime in milliseconds: 60 * 1000 = 60000, so data counts as fresh for one
         * minute after timeMark was last set.
         */
        private const val CACHE_VALID = 60 * 1000

        /**
         * Time of the last fill of the cache, in epoch milliseconds. A value of 0 means never
         * filled or cleared, which makes isCacheValid false because now minus 0 far exceeds 60000.
         * Volatile so a write on one thread is seen by isCacheValid on another, which reads it
         * without the mutex.
         */
        @Volatile
        private var timeMark = 0L

        /**
         * Set by every successful mutation handler and by an init fetch, and reset only by
         * clearData; callers poll it through hasDataChange.
         */
        private var isDataChange = false

        /**
         * 群組的資料暫存，可能為台股 or 美股
         */
        internal val cacheData by lazy { mutableListOf<CustomGroupData>() }
    }

    /**
     * Guards cacheData, timeMark, isDataChange and isFetching for this instance. kotlinx Mutex is
     * not reentrant, so code already inside withLock must not call anything that locks it again.
     */
    private val mutex = Mutex()
    /**
     * True while this instance has a fetch or refresh in flight. It is set under the mutex and
     * cleared on each exit path of a fetch: failure, cancellation of the network call, or success.
     */
    private var isFetching = false

    override fun hasDataChange(): Boolean {
        return isDataChange
    }

    /**
     * Returns a copy so callers cannot change the shared list; the copy is taken without the
     * mutex.
     */
    override fun getCacheData(): List<CustomGroupData> {
        return cacheData.toList()
    }

    /**
     * Refreshes only when the cache is older than a minute and no fetch is running. The refresh's
     * Result is ignored, so on failure the caller gets the stale or empty cache rather than an
     * error.
     */
    override suspend fun getData(): List<CustomGroupData> =
        withContext(dispatcher.compute()) {
            if (isCacheValid().not()) {
                // isFetching is read here without the mutex. If a fetch starts in between,
                // refreshCacheFromServer rechecks it under the lock and returns a double-fetch
                // failure, which is likewise ignored.
                if (isFetching) {
                    return@withContext cacheData.toList()
                }
                refreshCacheFromServer()
            }
            return@withContext cacheData.toList()
        }

    override fun isCacheValid(): Boolean {
        // timeInMillis is epoch time, so the locale does not change the result. Example: timeMark
        // 1000000 and now 1060000 give 60000, which is at most 60000 and so still valid; one
        // millisecond later it is stale. A clock set backwards gives a negative difference, which
        // also counts as valid.
        val currentTime = Calendar.getInstance(Locale.TAIWAN).timeInMillis
        return currentTime - timeMark <= CACHE_VALID
    }

    /**
     * Resetting timeMark to 0 makes the next getData fetch again; isFetching is not touched.
     */
    override suspend fun clearData() =
        withContext(dispatcher.compute()) {
            mutex.withLock {
                timeMark = 0
                isDataChange = false
                cacheData.clear()
            }
        }

    override suspend fun refreshCacheFromServer(): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            // The check and the set of isFetching happen in one locked block, so two concurrent
            // refreshes on this instance cannot both pass. Returning from inside withLock still
            // unlocks. The lock is released before the network call, so cache edits are not held
            // up while it runs.
            mutex.withLock {
                if (isFetching) {
                    return@withContext Result.failure(generateDoubleFetchException())
                } else {
                    isFetching = true
                }
            }
            // If the coroutine is cancelled during the call, the wrapper clears isFetching before
            // rethrowing.
            val dataListResult = releaseFetchIfCancelled {
                iCustomGroupApi
                    .fetchCustomGroupRefreshCache(
                        groupType = customGroupSetting.groupType.mapToCustomGroupType()
                    )
            }
            val dataList =
                dataListResult.getOrElse {
                    // The failure path must clear isFetching itself; otherwise every later fetch
                    // on this instance would fail as a double fetch.
                    mutex.withLock { isFetching = false }
                    return@withContext Result.failure(exception = it)
                }
            // Replaces the whole cache and stamps timeMark; isDataChange is left as it was.
            onUpdateCustomGroupCache(dataList)
            mutex.withLock { isFetching = false }
            Result.success(cacheData.toList())
        }


    /**
     * Same locking and flag handling as refreshCacheFromServer, but it uses the API's plain fetch;
     * isInit = true also marks the data as changed.
     */
    override suspend fun fetchCustomGroupFromServer(isInit: Boolean): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            mutex.withLock {
                if (isFetching) {
                    return@withContext Result.failure(generateDoubleFetchException())
                } else {
                    isFetching = true
                }
            }
            val dataListResult = releaseFetchIfCancelled {
                iCustomGroupApi
                    .fetchCustomGroupFromServer(
                        groupType = customGroupSetting.groupType.mapToCustomGroupType()
                    )
            }
            val dataList =
                dataListResult.getOrElse {
                    mutex.withLock { isFetching = false }
                    return@withContext Result.failure(exception = it)
                }
            onFetchCustomGroupFromServer(isInit = isInit, groupData = dataList)
            mutex.withLock { isFetching = false }
            Result.success(cacheData.toList())
        }

    /**
     * The cache is appended to only after the server answers. The new group takes the docNo and
     * groupName the server returns, not the docName passed in.
     */
    override suspend fun addCustomGroup(docName: String): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            val isSuccessResult = iCustomGroupApi
                .addCustomGroup(
                    groupType = customGroupSetting.groupType.mapToCustomGroupType(),
                    docName = docName
                )
            val addCustomGroup =
                isSuccessResult.getOrElse { return@withContext Result.failure(exception = it) }
            onAddCustomGroup(docNo = addCustomGroup.docNo, docName = addCustomGroup.groupName)
            Result.success(cacheData.toList())
        }

    /**
     * A success result from the API does not by itself change the cache: onDeleteCustomGroup acts
     * only when isTaskSuccess is true and the docNo is cached.
     */
    override suspend fun deleteCustomGroup(docNo: Int): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            val isSuccessResult = iCustomGroupApi
                .deleteCustomGroup(
                    docNo = docNo
                )
            val deleteCustomGroup =
                isSuccessResult.getOrElse { return@withContext Result.failure(exception = it) }
            onDeleteCustomGroup(
                isSuccess = deleteCustomGroup.isTaskSuccess,
                docNo = deleteCustomGroup.docNo
            )
            Result.success(cacheData.toList())
        }

    /**
     * The cache is reordered to the docNos the server echoes back, not to docNoList itself.
     */
    override suspend fun sortCustomGroup(docNoList: List<Int>): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            val isSuccessResult = iCustomGroupApi
                .sortCustomGroup(
                    groupType = customGroupSetting.groupType.mapToCustomGroupType(),
                    docNos = docNoList
                )
            val sortCustomGroup =
                isSuccessResult.getOrElse { return@withContext Result.failure(exception = it) }
            onSortCustomGroup(
                isSuccess = sortCustomGroup.isTaskSuccess,
                docNoList = sortCustomGroup.docNos
            )
            Result.success(cacheData.toList())
        }

    override suspend fun renameCustomGroup(
        docNo: Int,
        newDocName: String
    ): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            val isSuccessResult = iCustomGroupApi
                .renameCustomGroup(
                    groupType = customGroupSetting.groupType.mapToCustomGroupType(),
                    docNo = docNo,
                    newDocName = newDocName
                )
            val renameCustomGroup =
                isSuccessResult.getOrElse { return@withContext Result.failure(exception = it) }
            onRenameCustomGroup(
                isSuccess = renameCustomGroup.isTaskSuccess,
                docNo = renameCustomGroup.docNo,
                newDocName = renameCustomGroup.newName
            )
            Result.success(cacheData.toList())
        }

    override suspend fun addStockInGroup(
        docNo: Int,
        commKey: String
    ): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            // The lookup runs under the mutex, and returning from inside withLock still releases
            // it because withLock unlocks in a finally block. A docNo missing from the cache fails
            // with IllegalArgumentException without contacting the server.
            val originCustomGroupData = mutex.withLock {
                cacheData.firstOrNull { data ->
                    data.docNo == docNo
                } ?: return@withContext Result.failure(generateDocNoSyncNotFindException())
            }

            // A stock already in the group is a success with no API call and no cache change.
            val isStockInGroup = originCustomGroupData.stockList.contains(commKey)
            if (isStockInGroup) {
                return@withContext Result.success(cacheData.toList())
            }

            val newStockList = mutableListOf<String>().apply {
                addAll(originCustomGroupData.stockList)
                add(commKey)
            }
            // The full updated group is sent with commKey appended at the end. The cache is later
            // replaced with the group the server returns, not with this local copy.
            val customGroupData = originCustomGroupData.copy(stockList = newStockList)
            val iSuccessResult = iCustomGroupApi
                .addStockInGroup(
                    groupType = customGroupSetting.groupType.mapToCustomGroupType(),
                    newGroupData = customGroupData
                )
            val addStockInCustomGroup =
                iSuccessResult.getOrElse { return@withContext Result.failure(exception = it) }
            onAddStockInGroup(
                isSuccess = addStockInCustomGroup.isTaskSuccess,
                newData = addStockInCustomGroup.customGroupData
            )
            Result.success(cacheData.toList())
        }

    override suspend fun addStockListInGroup(
        docNo: Int,
        commKeyList: List<String>
    ): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            val originCustomGroupData = mutex.withLock {
                cacheData.firstOrNull { data ->
                    data.docNo == docNo
                } ?: return@withContext Result.failure(generateDocNoSyncNotFindException())
            }

            // Duplicates are dropped while keeping first-seen order, since toSet keeps insertion
            // order. Example: existing [a, b] plus [b, c, c] gives [a, b, c]. Unlike
            // addStockInGroup, the API is called even when nothing new is added.
            val newStockList = mutableListOf<String>().apply {
                addAll(originCustomGroupData.stockList)
                addAll(commKeyList)
            }.toSet().toList()

            val updateCustomGroupData = originCustomGroupData.copy(stockList = newStockList)
            val iSuccessResult = iCustomGroupApi
                .addStockInGroup(
                    groupType = customGroupSetting.groupType.mapToCustomGroupType(),
                    newGroupData = updateCustomGroupData
                )
            val addStockInCustomGroup =
                iSuccessResult.getOrElse { return@withContext Result.failure(exception = it) }
            onAddStockInGroup(
                isSuccess = addStockInCustomGroup.isTaskSuccess,
                newData = addStockInCustomGroup.customGroupData
            )
            Result.success(cacheData.toList())
        }

    override suspend fun deleteStockInGroup(
        docNo: Int,
        commKey: String
    ): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            val originCustomGroupData = mutex.withLock {
                cacheData.firstOrNull { data ->
                    data.docNo == docNo
                } ?: return@withContext Result.failure(generateDocNoSyncNotFindException())
            }
            // A stock not in the group is a success with no API call and no cache change.
            val isStockInGroup = originCustomGroupData.stockList.contains(commKey)
            if (isStockInGroup.not()) {
                return@withContext Result.success(cacheData.toList())
            }

            val newStockList = mutableListOf<String>().apply {
                addAll(originCustomGroupData.stockList)
                // remove drops only the first occurrence of commKey.
                remove(commKey)
            }

            val customGroupData = originCustomGroupData.copy(stockList = newStockList)
            val iSuccessResult = iCustomGroupApi
                .deleteStockInGroup(
                    groupType = customGroupSetting.groupType.mapToCustomGroupType(),
                    newGroupData = customGroupData
                )
            val deleteStockInCustomGroup =
                iSuccessResult.getOrElse { return@withContext Result.failure(exception = it) }
            onDeleteStockInGroup(
                isSuccess = deleteStockInCustomGroup.isTaskSuccess,
                newData = deleteStockInCustomGroup.customGroupData
            )
            Result.success(cacheData.toList())
        }

    override suspend fun sortStockInGroup(
        docNo: Int,
        stockList: List<String>
    ): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            val originCustomGroupData = mutex.withLock {
                cacheData.firstOrNull { data ->
                    data.docNo == docNo
                } ?: return@withContext Result.failure(generateDocNoSyncNotFindException())
            }
            // stockList is sent as given; nothing checks that it holds the same stocks as the
            // cached group.
            val customGroupData = originCustomGroupData.copy(stockList = stockList)
            val iSuccessResult = iCustomGroupApi
                .sortStockInGroup(
                    groupType = customGroupSetting.groupType.mapToCustomGroupType(),
                    newGroupData = customGroupData
                )
            val sortStockInCustomGroup =
                iSuccessResult.getOrElse { return@withContext Result.failure(exception = it) }
            onSortStockInGroup(
                isSuccess = sortStockInCustomGroup.isTaskSuccess,
                newData = sortStockInCustomGroup.customGroupData
            )
            Result.success(cacheData.toList())
        }

    override suspend fun transferStockToAnotherGroup(
        fromNo: Int,
        toNo: Int,
        commKey: String
    ): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            // Both groups are read in one locked block, so they come from the same cache state.
            // The key is removed from the source, with nothing happening if it is absent, and
            // appended to the target even if already there. Example: from [a, b], to [c], key a
            // gives from [b], to [c, a].
            val (fromData, toData) = mutex.withLock {
                val originFromData =
                    cacheData.firstOrNull { data -> data.docNo == fromNo }
                        ?: return@withContext Result.failure(generateDocNoSyncNotFindException())
                val newFromData = originFromData.copy()
                val newFromStockList = newFromData.stockList.toMutableList()
                newFromStockList.remove(commKey)
                val fromData = newFromData.copy(stockList = newFromStockList)

                val originToData = cacheData.firstOrNull { data ->
                    data.docNo == toNo
                } ?: return@withContext Result.failure(generateDocNoSyncNotFindException())

                val newToData = originToData.copy()
                val newToStockList = newToData.stockList.toMutableList()
                newToStockList.add(commKey)
                val toData = newToData.copy(stockList = newToStockList)

                Pair(fromData, toData)
            }

            val iSuccessResult = iCustomGroupApi
                .transferStockToAnotherGroup(
                    groupType = customGroupSetting.groupType.mapToCustomGroupType(),
                    fromGroup = fromData,
                    toGroup = toData
                )
            val transferStockToAnotherCustomGroup =
                iSuccessResult.getOrElse { return@withContext Result.failure(exception = it) }
            // Both cached groups are replaced by the server's versions, and only if the task
            // succeeded.
            onTransferStockToAnotherGroup(
                isSuccess = transferStockToAnotherCustomGroup.isTaskSuccess,
                fromData = transferStockToAnotherCustomGroup.fromGroup,
                toData = transferStockToAnotherCustomGroup.toGroup,
            )
            Result.success(cacheData.toList())
        }

    /**
     * Api 拿到的資料 更新到 暫存
     */
    internal suspend fun onUpdateCustomGroupCache(groupData: List<CustomGroupData>) =
        withContext(dispatcher.compute()) {
            // Clear, stamp and refill happen under one lock, so other code holding the mutex never
            // sees a half-filled list.
            mutex.withLock {
                cacheData.clear()
                val currentTime = Calendar.getInstance(Locale.TAIWAN).timeInMillis
                timeMark = currentTime
                cacheData.addAll(groupData)
            }
        }

    /**
     * Api 拿到的資料 更新到 暫存
     */
    internal suspend fun onFetchCustomGroupFromServer(
        isInit: Boolean,
        groupData: List<CustomGroupData>
    ) = withContext(dispatcher.compute()) {
        mutex.withLock {
            // Only an init fetch flags a change; the refetch after deleting the last group passes
            // isInit = false and does not.
            if (isInit) isDataChange = true
            cacheData.clear()
            val currentTime = Calendar.getInstance(Locale.TAIWAN).timeInMillis
            timeMark = currentTime
            cacheData.addAll(groupData)
        }
    }

    /**
     * 添加群組
     */
    internal suspend fun onAddCustomGroup(docNo: Int, docName: String) =
        withContext(dispatcher.compute()) {
            mutex.withLock {
                // The new group goes to the end of the list with an empty stock list.
                isDataChange = true
                cacheData.add(
                    CustomGroupData(
                        docNo = docNo,
                        docName = docName,
                        stockList = listOf()
                    )
                )
            }
        }

    /**
     * 刪除群組
     */
    internal suspend fun onDeleteCustomGroup(isSuccess: Boolean, docNo: Int) =
        withContext(dispatcher.compute()) {
            if (isSuccess.not()) return@withContext

            val isCacheEmpty = mutex.withLock {
                // Returning from inside withLock releases the lock. A docNo that is not cached
                // leaves both the cache and isDataChange untouched.
                val data = cacheData.firstOrNull { data ->
                    data.docNo == docNo
                } ?: return@withContext
                isDataChange = true
                cacheData.remove(data)
                cacheData.isEmpty()
            }
            // 重新抓取前需先釋放 mutex，否則會與 fetchCustomGroupFromServer 互相等待
            if (isCacheEmpty) {
                // The result is ignored. If another fetch is running on this instance, this
                // refetch fails as a double fetch and the cache stays empty.
                fetchCustomGroupFromServer(isInit = false)
            }
        }

    /**
     * 群組重新排序 (第一層)
     */
    internal suspend fun onSortCustomGroup(isSuccess: Boolean, docNoList: List<Int>): Unit =
        withContext(dispatcher.compute()) {
            if (isSuccess.not()) return@withContext
            mutex.withLock {
                isDataChange = true
                // Maps each position in docNoList to the index of that docNo in the cache,
                // skipping docNos that are not cached. Groups in the cache but missing from
                // docNoList are dropped by the rebuild below. Example: cache [A(1), B(2), C(3)]
                // and docNoList [3, 1] give the map {0 to 2, 1 to 0} and the cache [C, A].
                val dataMap = mutableMapOf<Int, Int>()
                docNoList.forEachIndexed { index, docNo ->
                    val sortIndex = cacheData.indexOfFirst { data -> data.docNo == docNo }
                    if (sortIndex != -1) dataMap[index] = sortIndex
                }
                val sortDataCache = mutableListOf<CustomGroupData>()
                docNoList.size.let {
                    // Walking from 0 until size keeps docNoList order; positions with no map entry
                    // are skipped.
                    for (iterator in 0 until it) {
                        dataMap[iterator]?.let { index ->
                            sortDataCache.add(cacheData[index])
                        }
                    }
                }
                cacheData.clear()
                cacheData.addAll(sortDataCache)
            }
        }

    /**
     * 重新命名群組 (第一層)
     */
    internal suspend fun onRenameCustomGroup(isSuccess: Boolean, docNo: Int, newDocName: String) =
        withContext(dispatcher.compute()) {
            if (isSuccess.not()) return@withContext
            mutex.withLock {
                // isDataChange is set even when docNo is not cached.
                isDataChange = true
                val sortIndex = cacheData.indexOfFirst { data -> data.docNo == docNo }
                if (sortIndex != -1) {
                    // removeAt followed by add at the same index keeps the renamed group in its
                    // place.
                    val data = cacheData.removeAt(sortIndex)
                    val updateData = data.copy(docName = newDocName)
                    cacheData.add(sortIndex, updateData)
                }
            }

        }

    /**
     * 新增股票到群組
     */
    internal suspend fun onAddStockInGroup(isSuccess: Boolean, newData: CustomGroupData) =
        withContext(dispatcher.compute()) {
            if (isSuccess.not()) return@withContext
            mutex.withLock {
                isDataChange = true
                // replaceOldData runs inside this lock and does not take it again.
                replaceOldData(newData)
            }
        }

    /**
     * 刪除股票到群組
     */
    internal suspend fun onDeleteStockInGroup(isSuccess: Boolean, newData: CustomGroupData) =
        withContext(dispatcher.compute()) {
            if (isSuccess.not()) return@withContext
            mutex.withLock {
                isDataChange = true
                replaceOldData(newData)
            }
        }

    /**
     * 群組內股票重新排序 (第二層)
     */
    internal suspend fun onSortStockInGroup(isSuccess: Boolean, newData: CustomGroupData) =
        withContext(dispatcher.compute()) {
            if (isSuccess.not()) return@withContext
            mutex.withLock {
                isDataChange = true
                replaceOldData(newData)
            }
        }

    /**
     * 群組內股票移動到別群組
     */
    internal suspend fun onTransferStockToAnotherGroup(
        isSuccess: Boolean,
        fromData: CustomGroupData,
        toData: CustomGroupData
    ) =
        withContext(dispatcher.compute()) {
            if (isSuccess.not()) return@withContext
            mutex.withLock {
                isDataChange = true
                replaceOldData(fromData)
                replaceOldData(toData)
            }
        }

    /**
     * 以新資料取代暫存中相同 docNo 的群組 (呼叫端已持有 mutex)
     */
    internal suspend fun replaceOldData(newData: CustomGroupData) =
        withContext(dispatcher.compute()) {
            // This must not lock the mutex itself: callers already hold it, and Mutex is not
            // reentrant, so a second lock would suspend forever. If no cached group has newData's
            // docNo, newData is dropped.
            val sortIndex = cacheData.indexOfFirst { data ->
                data.docNo == newData.docNo
            }
            if (sortIndex != -1) {
                cacheData.removeAt(sortIndex)
                cacheData.add(sortIndex, newData)
            }
        }

    private fun generateDocNoSyncNotFindException(): IllegalArgumentException {
        return IllegalArgumentException(
            NOT_HAS_TARGET_DOC_NO_IN_CUSTOM_GROUPS
        )
    }

    /**
     * Runs the network call of a fetch; a fetch cancelled while it waits clears isFetching, so
     * the next fetch is not refused as a double fetch.
     */
    private suspend fun <T> releaseFetchIfCancelled(call: suspend () -> T): T = try {
        call()
    } catch (e: CancellationException) {
        // NonCancellable is needed because the coroutine is already cancelled, and mutex.withLock
        // would otherwise throw at once without clearing the flag. The exception is rethrown so
        // cancellation still propagates.
        withContext(NonCancellable) { mutex.withLock { isFetching = false } }
        throw e
    }

    private fun generateDoubleFetchException(): IllegalArgumentException {
        return IllegalArgumentException(
            DOUBLE_FETCH_IN_THE_SAME_TIME
        )
    }

    /**
     * 群組類型轉換 Tw => Stock / Us => UsStock
     */
    private fun GroupType.mapToCustomGroupType(): CustomGroupType {
        // A when used as an expression must be exhaustive, so adding a GroupType value stops
        // compilation until a branch is added here.
        return when (this) {
            GroupType.Tw -> {
                CustomGroupType.Stock
            }
            GroupType.Us -> {
                CustomGroupType.UsStock
            }
        }
    }

    /**
     * 錯誤回傳
     */
    data class Error(
        val api: CustomGroupApi.API,
        val originalError: Throwable? = null,
        val code: ErrorCode? = null
    )

    /**
     * 錯誤代號
     */
    enum class ErrorCode {
        NETWORK,
        SERVER,
        AUTHTOKEN_IN_VALID,
    }


    /**
     * 頁面類型
     */
    enum class PageType {
        MAIN,
        EDIT_CUSTOMGROUP,
        SEARCH,
    }
}
