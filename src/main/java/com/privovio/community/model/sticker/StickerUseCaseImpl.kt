package com.privovio.community.model.sticker

import com.privovio.community.source.local.db.sticker.Sticker
import com.privovio.community.source.local.db.sticker.StickerDao
import com.privovio.community.source.local.db.sticker.StickerLocal
import com.privovio.community.source.local.db.sticker.StickerLocalDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StickerUseCaseImpl(
    private val stickerDao: StickerDao,
    private val stickerLocalDao: StickerLocalDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : StickerUseCase {

    override suspend fun getStickers(): List<StickerLocal> = withContext(ioDispatcher) {
        val recent = stickerDao.getAll().distinctBy { it.remoteUrl }
            .map { StickerLocal(imageUrl = it.remoteUrl, folderImageUrl = it.folderImage) }
        val downloaded = stickerLocalDao.getAll().filter { local -> recent.none { it.imageUrl == local.imageUrl } }
        recent + downloaded
    }

    override suspend fun addHistory(url: String, folderImage: String) = withContext(ioDispatcher) {
        // One row per sticker: an earlier use is replaced by this one.
        stickerDao.deleteByUrl(url)
        stickerDao.insert(Sticker(folderImage = folderImage, remoteUrl = url, createTime = System.currentTimeMillis()))
        Unit
    }

    override suspend fun getHistory(): List<Sticker> = withContext(ioDispatcher) { stickerDao.getAll() }
}
