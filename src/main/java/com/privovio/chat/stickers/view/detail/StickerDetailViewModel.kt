/*
 * Loads the sticker folder matching folderId from the model's config when the view model is
 * created, caches it in cacheDetail and publishes it as stickerDetail. downloadStickers fetches
 * every sticker of the cached detail at the same time. After each result, downloadProgressing
 * rebuilds the download state and replaces cacheDetail under the mutex, and a copy is pushed to
 * the UI on the main thread. When every sticker succeeds, hasChanged is set and the folder is
 * added to the show list.
 */
package com.privovio.chat.stickers.view.detail

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.chat.stickers.model.StickerModel
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class StickerDetailViewModel(
	private val folderId: Int,
	private val stickerModel: StickerModel
) : ViewModel() {
	/**
	 * 是否已改變
	 */
	@Volatile
	var hasChanged: Boolean = false
		private set

	/**
	 * Sticker 詳細資料內容
	 */
	private val _stickerDetail by lazy {
		MutableLiveData<StickerDetail>()
	}
	val stickerDetail: LiveData<StickerDetail>
		get() = _stickerDetail

	private val _loading = MutableLiveData<Boolean>()
	val loading: LiveData<Boolean> = _loading

	private val mutex = Mutex()

	/**
	 * 暫存 sticker Detail相關內容
	 */
	@Volatile
	private var cacheDetail: StickerDetail? = null

	init {
		_loading.value = false

		/**
		 * 取得folderId 對應的貼圖內容
		 */
		viewModelScope.launch {
			val result = stickerModel.fetchConfig()

			if (result.isSuccess) {
				val stickerConfig = result.getOrThrow()
				val detail = stickerConfig.stickerFolderCollection.firstOrNull {
					it.folderId == folderId
				}?.let { stickerFolder ->
					StickerDetail.mapFromStickerFolder(stickerFolder)
				}
				cacheDetail = detail
				_stickerDetail.value = detail
			}
		}
	}

	/**
	 * @param isColor 該圖示是色彩用or黑白
	 */
	suspend fun getFolderIcon(folderId: Int, isColor: Boolean): Bitmap? {
		return stickerModel.getFolderIcon(folderId, isColor).getOrNull()
	}


	/**
	 * 下載所有貼圖
	 */
	fun downloadStickers() {
		// If the config failed or no folder matched, there is no cached detail, so this does
		// nothing and loading stays false.
		val targetDetail = cacheDetail ?: return

		_loading.value = true

		viewModelScope.launch {
			// NonCancellable lets downloads and state updates finish even after viewModelScope is
			// cancelled when the view model is cleared.
			withContext(NonCancellable + Dispatchers.Default) {
				val successCount = AtomicInteger(0)
				val failedCount = AtomicInteger(0)
				// All getSticker calls start at once, but results are awaited in list order, so
				// counts grow in that order and not in completion order.
				targetDetail.stickerIds
					.map { stickerId ->
						stickerId to async { stickerModel.getSticker(folderId, stickerId) }
					}.forEach { (_, deferred) ->
						val result = deferred.await()

						// Example: with three stickers and the second failing, the pairs are
						// (1,0), (1,1), (2,1), and the last one yields the Fail state.
						val (successC, failC) = if (result.isSuccess) {
							successCount.incrementAndGet() to failedCount.get()
						} else {
							successCount.get() to failedCount.incrementAndGet()
						}

						val progressResult = downloadProgressing(
							folderId,
							targetDetail.stickerIds.size,
							successC,
							failC
						)

						if (progressResult.isSuccess) {
							val progress = progressResult.getOrThrow()

							// Complete arrives only when successes reach the total with no
							// failures, and by then cacheDetail already holds the Complete state.
							if (progress is Download.Complete) {
								cacheDetail?.also {
									mutex.withLock {
										hasChanged = true
										// 下載完，新增到 show tab
										stickerModel.addToShowList(it)
									}
								}
							}

							// 更新 sticker Detail 內容
							withContext(Dispatchers.Main) {
								// copy() gives observers a new instance at every step.
								_stickerDetail.value = cacheDetail?.copy()
							}
						}
					}

				// postValue is needed because this still runs on Dispatchers.Default; it also runs
				// when stickerIds is empty.
				_loading.postValue(false)
			}
		}
	}

	/**
	 * 下載進度
	 */
	private suspend fun downloadProgressing(
		folderId: Int,
		total: Int,
		successCount: Int,
		failCount: Int
	): Result<Download> {
		val oldStickerDetail = cacheDetail ?: return Result.failure(IllegalArgumentException())

		// Example for a total of 4: (4,0) gives Complete(true), (3,1) gives Fail, and (2,0) gives
		// Progress(4,2,0).
		val newState = if (successCount + failCount == total) {
			if (failCount != 0) {
				StickerDetail.DownloadState.Fail
			} else {
				StickerDetail.DownloadState.Complete(true)
			}
		} else {
			StickerDetail.DownloadState.Progress(total, successCount, failCount)
		}

		mutex.withLock {
			cacheDetail = oldStickerDetail.copy(
				downloadState = newState
			)
		}

		// None maps to Complete, although this method never produces None.
		val downloadType = when (newState) {
			is StickerDetail.DownloadState.Complete,
			StickerDetail.DownloadState.None -> Download.Complete
			StickerDetail.DownloadState.Fail -> Download.Fail
			is StickerDetail.DownloadState.Progress -> Download.Progressing
		}

		return Result.success(downloadType)
	}


	/**
	 * @param stickerId: sticker id
	 */
	suspend fun getStickerBitmap(
		folderId: Int,
		stickerId: Int
	): Bitmap? {
		return stickerModel.getSticker(folderId, stickerId).getOrNull()
	}

	sealed class Download {
		object Complete : Download()
		object Progressing : Download()
		object Fail : Download()
	}

	companion object {
		private const val TAG = "StickerDetail"
	}

}
