/*
 * Builds the sticker panel's tab list from the sticker model's config and supplies sticker and
 * tab-icon bitmaps. fetchConfig keeps only folders that finished downloading and are flagged for
 * showing, then lets the model reorder them. It places them between a history tab and a settings
 * tab, keyed by position. getFolderIcon answers the two built-in ids from app drawables and passes
 * every other id to the model, while getSticker passes everything to the model.
 */
package com.privovio.chat.model

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.privovio.chat.R
import com.privovio.chat.model.StickerUseCase.Companion.CONFIG_FOLDER_ID
import com.privovio.chat.model.StickerUseCase.Companion.HISTORY_FOLDER_ID
import com.privovio.chat.stickers.model.StickerFolder
import com.privovio.chat.stickers.model.StickerModel
import com.privovio.chat.view.sticker.ChatStickerTab
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StickerUseCaseImpl(
    private val context: Context,
    private val stickerModel: StickerModel,
    private val operatorDispatcher: CoroutineDispatcher = Dispatchers.Default
) : StickerUseCase {
    /**
     * Runs on operatorDispatcher. A failure from the model passes through unchanged, and any
     * exception thrown while building the tabs is caught by runCatching and also becomes a
     * failure.
     */
    override suspend fun fetchConfig(): Result<Map<Int, ChatStickerTab>> =
        withContext(operatorDispatcher) {
            stickerModel.fetchConfig().fold(
                onSuccess = { configEntity ->
                    kotlin.runCatching {
                        //取出與顯示類型的貼圖
                        val showStickerTabs: List<ChatStickerTab> =
                            configEntity.stickerFolderCollection
                                .filter { folder ->
                                    val downloadSate = folder.downloadState
                                    // Copying downloadState into a local lets the is-check smart
                                    // cast it, so hasAddToShowList can be read; folders still
                                    // downloading or not on the show list are dropped.
                                    downloadSate is StickerFolder.DownloadState.Complete && downloadSate.hasAddToShowList
                                }
                                .map { stickerFolder ->
                                    ChatStickerTab(
                                        folderId = stickerFolder.folderId,
                                        stickerIds = stickerFolder.stickerIds,
                                        _hasDownload = true
                                    )
                                }
                        //重新排序
                        val sortedShowStickerTabs: MutableList<ChatStickerTab> =
                            stickerModel.sortWithSetting(showStickerTabs).toMutableList()
                        //加入歷史紀錄貼圖與設定
                        sortedShowStickerTabs.add(
                            index = 0,
                            element = ChatStickerTab(
                                // recent (history) folder id
                                folderId = HISTORY_FOLDER_ID,
                                stickerIds = emptyList(),
                                _hasDownload = true
                            )
                        )
                        // CONFIG_FOLDER_ID and HISTORY_FOLDER_ID must match the ids that getFolderIcon
                        // maps to the built-in icons.
                        sortedShowStickerTabs.add(
                            element = ChatStickerTab(
                                // setting folder id
                                folderId = CONFIG_FOLDER_ID,
                                stickerIds = emptyList(),
                                _hasDownload = true
                            )
                        )
                        // Keys are list positions. With two shown folders the map is 0 to history,
                        // 1 and 2 to the folders, and 3 to settings, so settings always has the
                        // largest key.
                        sortedShowStickerTabs.mapIndexed { index, chatStickerTab -> index to chatStickerTab }
                            .toMap()
                    }
                },
                onFailure = { throwable ->
                    Result.failure(exception = throwable)
                }
            )
        }

    /**
     * Runs on the caller's dispatcher and turns any model failure into null, so callers cannot
     * tell a missing sticker from an error.
     */
    override suspend fun getSticker(folderId: Int, stickerId: Int): Bitmap? {
        return stickerModel.getSticker(
            folderId = folderId,
            stickerId = stickerId

        ).getOrNull()
    }

    override suspend fun getFolderIcon(folderId: Int, isColor: Boolean): Bitmap? {
        // isColor only matters for folders backed by the model; the two built-in tabs always get
        // the same drawable.
        return when (folderId) {
            // recent (history) folder id
            HISTORY_FOLDER_ID -> {
                // If getDrawable yields null the icon is null; toBitmap renders the drawable at
                // its intrinsic size.
                ContextCompat.getDrawable(
                    context,
                    R.drawable.chat_icon_history_clock
                )
                    ?.toBitmap()
            }
            // setting folder id
            CONFIG_FOLDER_ID -> {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.chat_icon_config_setting
                )
                    ?.toBitmap()
            }
            else -> {
                // Every other id, including downloaded folders, is resolved by the model, and a
                // failure is mapped to null.
                stickerModel.getFolderIcon(
                    folderId = folderId,
                    isColor = isColor
                ).getOrNull()
            }
        }
    }
}
