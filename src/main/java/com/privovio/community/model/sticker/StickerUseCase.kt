package com.privovio.community.model.sticker

import com.privovio.community.source.local.db.sticker.Sticker
import com.privovio.community.source.local.db.sticker.StickerLocal

/**
 * 直播聊天用的貼圖: 已下載的貼圖與最近使用過的.
 */
interface StickerUseCase {
    /** Recently used stickers first (newest first, each once), then every downloaded sticker (the sets, fetched again once expired). */
    suspend fun getStickers(): List<StickerLocal>

    /** Records a use of the sticker at [url] of the folder [folderImage]. */
    suspend fun addHistory(url: String, folderImage: String)

    suspend fun getHistory(): List<Sticker>
}
