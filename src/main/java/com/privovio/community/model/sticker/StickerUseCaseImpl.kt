/*
 * Serves live-chat stickers from two local tables: recent uses and the downloaded sets.
 * getStickers refreshes the downloaded sets from a remote config once the stored expiry time has
 * passed; it downloads every image before replacing the rows. addHistory keeps one history row per
 * sticker url.
 */
package com.privovio.community.model.sticker

import android.content.Context
import com.google.gson.JsonParser
import com.privovio.community.di.CommunityHelper
import com.privovio.community.source.local.db.sticker.Sticker
import com.privovio.community.source.local.db.sticker.StickerDao
import com.privovio.community.source.local.db.sticker.StickerLocal
import com.privovio.community.source.local.db.sticker.StickerLocalDao
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.storage.ImageFileHelper
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StickerUseCaseImpl(
    private val context: Context,
    private val sharedPreferences: CommunitySharedPreferences,
    private val stickerDao: StickerDao,
    private val stickerLocalDao: StickerLocalDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : StickerUseCase {

    override suspend fun getStickers(): List<StickerLocal> = withContext(ioDispatcher) {
        // An expired (or never filled) cache is filled again; on failure the old rows stay and the next call retries.
        if (sharedPreferences.stickerExpiredTime < System.currentTimeMillis()) runCatching { refreshCache() }
        // distinctBy keeps the first row for each url in the order the DAO returns them.
        val recent = stickerDao.getAll().distinctBy { it.remoteUrl }
            .map { StickerLocal(imageUrl = it.remoteUrl, folderImageUrl = it.folderImage) }
        // Downloaded stickers already shown as recent are left out, so each url appears once.
        val downloaded = stickerLocalDao.getAll().filter { local -> recent.none { it.imageUrl == local.imageUrl } }
        recent + downloaded
    }

    override suspend fun addHistory(url: String, folderImage: String) = withContext(ioDispatcher) {
        // One row per sticker: an earlier use is replaced by this one.
        stickerDao.deleteByUrl(url)
        stickerDao.insert(Sticker(folderImage = folderImage, remoteUrl = url, createTime = System.currentTimeMillis()))
        // Makes the block return Unit to match the interface.
        Unit
    }

    override suspend fun getHistory(): List<Sticker> = withContext(ioDispatcher) { stickerDao.getAll() }

    /**
     * 從 [CommunityHelper.stickerConfigUrl] 的貼圖組設定 (每組的 folderId 與 stickerIds, 圖檔路徑格式) 重建快取:
     * 每張貼圖一列 (貼圖與所屬組的圖示網址), 圖檔下載到 [stickerImageFile], 一天後過期.
     */
    private fun refreshCache() {
        // With no config URL it returns before anything changes, so the expiry stays past and the
        // next call tries again. The reads block, which is why this runs on ioDispatcher.
        val config = JsonParser.parseString(URL(CommunityHelper.stickerConfigUrl ?: return).readText()).asJsonObject
        // For a format "{folderId}/{stickerId}.png" with folder 3 and sticker 7, the result is the
        // host scheme followed by "3/7.png". A folder icon uses the default sticker id of 0.
        fun url(format: String, folderId: Int, stickerId: Int = 0) = config["stickerHostScheme"].asString +
            config[format].asString.replace("{folderId}", "$folderId").replace("{stickerId}", "$stickerId")
        val stickers = config["stickerFolderCollection"].asJsonArray.map { it.asJsonObject }.flatMap { folder ->
            val folderId = folder["folderId"].asInt
            folder["stickerIds"].asJsonArray.map {
                StickerLocal(imageUrl = url("stickerPathFormat", folderId, it.asInt), folderImageUrl = url("folderIconFormat", folderId))
            }
        }
        (stickers.map { it.imageUrl } + stickers.map { it.folderImageUrl }.distinct()).forEach { url ->
            stickerImageFile(context, url).writeBytes(URL(url).readBytes())
        }
        // The table is replaced only after all files are written.
        stickerLocalDao.deleteAll()
        stickerLocalDao.insertAll(stickers)
        // The next refresh is due one day from now.
        sharedPreferences.stickerExpiredTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)
    }
}

/** 貼圖在本機的圖檔: [ImageFileHelper.STICKER_IMAGE_FOLDER] 下, 以網址的最後兩段 (組/檔名) 為路徑. */
fun stickerImageFile(context: Context, url: String): File = ImageFileHelper().run {
    File(getContextFolder(context, "${ImageFileHelper.STICKER_IMAGE_FOLDER}/${getFolderNameFromFilePath(url)}"), getImageNameFromFilePath(url))
}
