/*
 * Holds the sticker folders shown on the main sticker screen, each folder's download state, and a
 * display order the user can edit. Folder entries live in a concurrent map keyed by folder id, and
 * a separate list of ids sets their order. Each list published from the ranking is rebuilt by
 * looking up each ranked id in the map, so a folder missing from either one is not shown.
 * Downloads and deletions update entries on a background dispatcher and then publish on the main
 * thread, while edit mode controls reordering and saving.
 */
package com.privovio.chat.stickers.view.main

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.chat.stickers.model.StickerModel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class StickerMainViewModel(
    private val stickerModel: StickerModel
) : ViewModel() {
    /*
    保存在系統的排序表
    - 每次從系統返回
    - 全部選擇下載
    做重新排序使用
     */
    @Volatile
    private var stickerFolderShowRankings: List<Int> = listOf()

    private val stickersMap by lazy {
        ConcurrentHashMap<Int, StickerMain>()
    }

    private val _stickers by lazy {
        MutableLiveData<List<StickerMain>>()
    }

    val stickers: LiveData<List<StickerMain>>
        get() = _stickers

    /**
     * Guards show-list additions, change-flag posts, and each sticker deletion together with its
     * state reset.
     */
    private val mutex = Mutex()

    private val _editMode = MutableLiveData<Boolean>(false)

    val isEditMode: LiveData<Boolean>
        get() = _editMode

    /**
     * Set when a download completes, when a cache refresh starts, or when two entries are swapped,
     * and cleared only by save.
     */
    @Volatile
    private var _hasChanged = MutableLiveData<Boolean>(false)

    val hasChanged: LiveData<Boolean>
        get() = _hasChanged

    init {
        loadSorting()
    }

    suspend fun getFolderIcon(
        folderId: Int,
        isColor: Boolean
    ): Bitmap? = stickerModel.getFolderIcon(folderId, isColor).getOrNull()

    /**
     * Fetches the given stickers of one folder and records the folder's progress after each one
     * finishes.
     */
    fun downloadStickers(
        folderId: Int,
        stickerIds: List<Int>
    ) {
        viewModelScope.launch {
            // NonCancellable keeps the downloads and their state updates running even if
            // viewModelScope is cancelled.
            withContext(NonCancellable + Dispatchers.Default) {
                val successCount = AtomicInteger(0)

                val failedCount = AtomicInteger(0)

                // All requests start before any is awaited, and they are awaited in list order, so
                // progress follows that order rather than the order in which they complete.
                stickerIds
                    .map { stickerId ->
                        stickerId to async {
                            stickerModel.getSticker(folderId, stickerId)
                        }
                    }
                    .forEach { (stickerId, result) ->
                        result.await().apply {
                            if (isSuccess) {
                                successCount.incrementAndGet()
                            } else {
                                failedCount.incrementAndGet()
                            }
                        }

                        // The counts add up as results come in, so with three stickers the calls
                        // see 1, 2 and then 3 finished items, and only the last can give Complete
                        // or Fail. If the folder is not in the map, the result is a failure and
                        // the steps below are skipped.
                        downloadProgressing(
                            folderId = folderId,
                            total = stickerIds.size,
                            successCount = successCount.get(),
                            failCount = failedCount.get()
                        ).onSuccess { state ->
                            if(state is Download.Complete) {
                                stickersMap[folderId]?.apply {
                                    mutex.withLock {
                                        _hasChanged.postValue(true)
                                        stickerModel.addToShowList(this)
                                    }
                                }
                            }

                            // LiveData.value may only be set on the main thread, hence the switch
                            // away from Default.
                            withContext(Dispatchers.Main) {
                                _stickers.value = stickerFolderShowRankings.mapNotNull { stickerFolderId ->
                                    stickersMap[stickerFolderId]
                                }
                            }
                        }
                    }
            }
        }
    }

    /**
     * Deletes the stickers one at a time and resets the folder to None after each deletion. With
     * an empty list nothing is deleted, but the list is still republished.
     */
    fun deleteStickers(
        folderId: Int,
        stickerIds: List<Int>
    ) {
        viewModelScope.launch {
            withContext(NonCancellable + Dispatchers.Default) {
                stickerIds.forEach { stickerId ->
                    mutex.withLock {
                        stickerModel.deleteSticker(folderId, stickerId)

                        stickersMap[folderId]?.apply {
                            if (this.folderId == folderId) {
                                stickersMap[folderId] = this.copy(
                                    downloadState = StickerMain.DownloadState.None
                                )
                            }
                        }
                    }
                }

                withContext(Dispatchers.Main) {
                    _stickers.value = stickerFolderShowRankings.mapNotNull { stickerId ->
                        stickersMap[stickerId]
                    }
                }
            }
        }
    }

    /**
     * Derives the new state from the counts, stores it on a copy of the folder entry, and maps it
     * to a coarser Download result.
     */
    private fun downloadProgressing(
        folderId: Int,
        total: Int,
        successCount: Int,
        failCount: Int
    ): Result<Download> = stickersMap[folderId]?.let { sticker ->
        val newState = when {
            // With total 3: success 2 and fail 1 gives Fail, success 3 gives Complete(true), and
            // success 1 with fail 1 gives Progress(3, 1, 1).
            successCount + failCount == total -> {
                when {
                    failCount != 0 -> {
                        StickerMain.DownloadState.Fail
                    }
                    else -> {
                        StickerMain.DownloadState.Complete(true)
                    }
                }
            }
            else -> {
                StickerMain.DownloadState.Progress(total, successCount, failCount)
            }
        }

        stickersMap[folderId] = sticker.copy(downloadState = newState)

        // None maps to Complete as well, though this method never produces None.
        val download = when (newState) {
            is StickerMain.DownloadState.Complete,
            StickerMain.DownloadState.None -> Download.Complete
            StickerMain.DownloadState.Fail -> Download.Fail
            is StickerMain.DownloadState.Progress -> {
                Download.Progressing
            }
        }
        Result.success(download)
    } ?: Result.failure(IllegalArgumentException())

    /**
     * 下載所有尚未完成或尚未加入顯示列表的資料夾
     */
    fun downloadAll() {
        // Works on a snapshot, so map writes from the launched downloads do not change which
        // folders are visited.
        stickersMap.values
            .toList()
            .forEach { sticker ->
                when (sticker.downloadState) {
                    is StickerMain.DownloadState.Complete -> {
                        // Only a completed folder that is already in the show list is skipped;
                        // folders in None, Fail or Progress are all downloaded again from the
                        // start.
                        if (!sticker.downloadState.hasAddToShowList) {
                            downloadStickers(sticker.folderId, sticker.stickerIds)
                        }
                    }
                    else -> {
                        downloadStickers(sticker.folderId, sticker.stickerIds)
                    }
                }
            }
    }

    /*
    初始化連線後抓取排序設定
     */
    private fun loadSorting() = viewModelScope.launch {
        stickerModel.fetchConfig().apply {
            if (isSuccess) {
                getOrThrow()
                    .stickerFolderCollection
                    .map(StickerMain::mapFromStickerFolder)
                    .apply {
                        // Each fetched folder replaces its map entry, including its in-memory
                        // download state, before sorting.
                        forEach { folderMain ->
                            stickersMap[folderMain.folderId] = folderMain
                        }
                    }
                    .run(stickerModel::sortWithSetting)
                    .also { sort ->
                        stickerFolderShowRankings = sort.map { s ->
                            s.folderId
                        }
                        // Can be assigned directly because viewModelScope runs on the main
                        // dispatcher. The sorted list is published as it is, not rebuilt from the
                        // map.
                        _stickers.value = sort
                    }
            }
        }
    }

    /**
     * 抓取sticker cache
     */
    fun refreshFromCache() {
        // Keeps the current order, so a fetched folder whose id is not in it stays hidden.
        viewModelScope.launch {
            // Marks the data as changed before fetching, so leaving edit mode afterwards reloads
            // the stored order.
            mutex.withLock {
                _hasChanged.postValue(true)
            }

            stickerModel.fetchConfig()
                .getOrNull()
                ?.apply {
                    run {
                        withContext(Dispatchers.Default) {
                            stickerFolderCollection
                                .map(StickerMain::mapFromStickerFolder)
                                .forEach { folderMain ->
                                    stickersMap[folderMain.folderId] = folderMain
                                }
                        }
                    }
                }?.run {
                    _stickers.value = stickerFolderShowRankings.mapNotNull { stickerId ->
                        stickersMap[stickerId]
                    }
                }
        }
    }

    private fun enableEditMode() {
        _editMode.value = true
    }

    private fun disAbleEditMode() {
        _editMode.value = false
    }

    /**
     * On leaving edit mode with unsaved swaps, loadSorting rebuilds the order from the stored
     * setting and discards them. After save the flag is false, so no reload happens.
     */
    fun toggleEditMode() {
        when (_editMode.value) {
            true -> {
                if (_hasChanged.value == true) {
                    loadSorting()
                }

                disAbleEditMode()
            }
            else -> {
                enableEditMode()
            }
        }
    }

    fun save() {
        // Does nothing outside edit mode or when nothing has changed.
        if (_hasChanged.value == true && _editMode.value == true) {
            stickerModel.saveSortRanking(stickerFolderShowRankings)
            _hasChanged.value = false
        }
    }

    /**
     * Swaps the two positions instead of moving one item, so the order [5, 7, 9] with fromIdx 0
     * and dstIdx 2 becomes [9, 7, 5]. An index outside the list throws IndexOutOfBoundsException.
     */
    fun preferNewSorting(fromIdx: Int, dstIdx: Int) {
        if (_editMode.value != true) return

        _hasChanged.value = true

        stickerFolderShowRankings = stickerFolderShowRankings.toMutableList().apply {
            val rankingId = get(fromIdx)
            set(fromIdx, get(dstIdx))
            set(dstIdx, rankingId)
        }
    }

    companion object {
        private const val TAG = "StickerMain"
    }

    /**
     * Coarse outcome of one progress step; downloadStickers uses it to decide whether to add the
     * folder to the show list.
     */
    sealed class Download {
        object Complete : Download()

        object Progressing : Download()

        object Fail : Download()
    }
}
