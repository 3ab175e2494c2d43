/*
 * Maps a StickerFolder into a detail model for the sticker UI, carrying its id, ordered sticker
 * ids, name, description and a download state translated from the folder's own state. It
 * implements IStickerFolder by exposing folderId as the folder id and treating only a complete
 * download as downloaded.
 */
package com.privovio.chat.stickers.view.detail

import com.privovio.chat.stickers.model.IStickerFolder
import com.privovio.chat.stickers.model.StickerFolder

/**
 * [StickerFolder] detail use case.
 */
internal data class StickerDetail(
    val folderId: Int,
    /**
     * 依據folder排序的sticker ids.
     */
    val stickerIds: List<Int>,

    /**
     * 貼圖名稱
     */
    val folderName: String,

    /**
     * 貼圖描述
     */
    val folderDescription: String,

    /**
     * 下載狀態
     */
    val downloadState: DownloadState,

    ) : IStickerFolder {
    override val stickerFolderId: Int
        get() = folderId

    /**
     * Check sticker downloaded complete or not.
     *
     * @return True-Complete, already download complete. False-Not downloaded.
     */
    override fun hasDownloaded(): Boolean {
        // A Progress state returns false even when successCount equals total; only Complete
        // counts.
        return downloadState is DownloadState.Complete
    }

    sealed class DownloadState {
        data class Complete(val hasAddToShowList: Boolean) : DownloadState()

        object None : DownloadState()

        object Fail : DownloadState()

        /**
         * Not produced by mapFromFolderDownloadSate, which only yields Complete, None or Fail.
         */
        data class Progress(val total: Int,
                            val successCount: Int,
                            val failCount: Int) : DownloadState()

        companion object {
            @JvmStatic
            fun mapFromFolderDownloadSate(state: StickerFolder.DownloadState): DownloadState {
                // The when has no else branch, so adding a new StickerFolder.DownloadState subtype
                // stops this from compiling until it is mapped.
                return when (state) {
                    is StickerFolder.DownloadState.Complete -> Complete(hasAddToShowList = state.hasAddToShowList)
                    StickerFolder.DownloadState.None -> None
                    StickerFolder.DownloadState.Fail -> Fail
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun mapFromStickerFolder(stickerFolder: StickerFolder): StickerDetail {
            return StickerDetail(folderId = stickerFolder.folderId,
                stickerIds = stickerFolder.stickerIds,
                folderName = stickerFolder.name,
                folderDescription = stickerFolder.description,
                downloadState = DownloadState.mapFromFolderDownloadSate(stickerFolder.downloadState)
            )
        }
    }
}
