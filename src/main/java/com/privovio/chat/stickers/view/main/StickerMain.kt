/*
 * Models a sticker folder for the main list with its id, name, sticker ids and a screen-side
 * download state. A folder counts as downloaded only in the Complete state. Companion mappers turn
 * a StickerFolder and its download state into this model.
 */
package com.privovio.chat.stickers.view.main

import com.privovio.chat.stickers.model.IStickerFolder
import com.privovio.chat.stickers.model.StickerFolder

internal data class StickerMain(
    val folderId: Int,
    val folderName: String,
    val stickerIds: List<Int>,
    val downloadState: DownloadState = DownloadState.None
) : IStickerFolder {
    override val stickerFolderId: Int
        get() = folderId

    override fun hasDownloaded(): Boolean {
        return downloadState is DownloadState.Complete
    }

    internal sealed class DownloadState {
        object None : DownloadState()
        object Fail : DownloadState()
        /**
         * Holds counts for a download in flight. The mapper from StickerFolder states never yields
         * this state.
         */
        data class Progress(
            val total: Int,
            val successCount: Int,
            val failCount: Int
        ) : DownloadState()

        data class Complete(
            val hasAddToShowList: Boolean
        ) : DownloadState()

        companion object {
            @JvmStatic
            fun mapFromFolderDownloadSate(state: StickerFolder.DownloadState): DownloadState {
                // The when is returned, so it must cover every StickerFolder state. A state added
                // there fails to compile until it is mapped here.
                return when (state) {
                    is StickerFolder.DownloadState.Complete -> Complete(state.hasAddToShowList)
                    StickerFolder.DownloadState.None -> None
                    StickerFolder.DownloadState.Fail -> Fail
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun mapFromStickerFolder(stickerFolder: StickerFolder): StickerMain {
            return StickerMain(
                folderId = stickerFolder.folderId,
                folderName = stickerFolder.name,
                stickerIds = stickerFolder.stickerIds,
                downloadState = DownloadState.mapFromFolderDownloadSate(stickerFolder.downloadState)
            )
        }
    }
}
