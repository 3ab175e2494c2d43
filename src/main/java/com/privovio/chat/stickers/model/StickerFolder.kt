/*
 * Describes one sticker folder, its sticker ids and its download state, which starts as None.
 */
package com.privovio.chat.stickers.model

data class StickerFolder(
    val description: String,
    val folderId: Int,
    val name: String,
    val stickerIds: List<Int>,
    val downloadState: DownloadState = DownloadState.None,
) {
    /**
     * Sealed, so a when over these states can be exhaustive without an else branch.
     */
    sealed class DownloadState {
        /**
         * 預設值
         */
        object None : DownloadState()
        object Fail : DownloadState()
        /**
         * Only this state carries data, a flag about the show list.
         */
        data class Complete(val hasAddToShowList: Boolean) : DownloadState()
    }
}
