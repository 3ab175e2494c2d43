/*
 * Loads sticker and folder-icon bitmaps through three lookups in turn: an in-memory LruCache keyed
 * by host scheme plus relative path, then a file under the picture files dir, then a download that
 * is saved to that file before it is decoded. A config fetched through ConfigManager supplies the
 * path formats and the host scheme. It is kept in a volatile field, and the loaders fetch it when
 * it is still unset. Folder ranking and the set of shown folders live in a sticker setting, which
 * each method reads from the shared-preferences wrapper, copies with changes and writes back.
 * fetchConfig also seeds a ranking entry for each new folder before it publishes the config.
 */
package com.privovio.chat.stickers.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import com.privovio.chat.stickers.extension.getPictureFilesDir
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StickerModel(
    private val context: Context,
    private val stickerSharedPreferencesWrapper: StickerSharedPreferencesWrapper,
    private val configManager: ConfigManager,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    companion object {
        /**
         * Rank stored for folders that have no saved ranking. As the smallest Long, it places them
         * after every ranked folder under the descending comparator in sortWithSetting.
         */
        private const val NON_DOWNLOAD_RANKING_DEFAULT = Long.MIN_VALUE
    }

    /**
     * Volatile so that a config written by fetchConfig on an IO thread is visible to readers on
     * other threads. It stays null until the first successful fetch.
     */
    @Volatile
    private var _stickerConfig: StickerConfig? = null
    val stickerConfig: StickerConfig?
        get() = _stickerConfig

    private val stickerMemoryCache by lazy { initCache() }

    private fun initCache(): LruCache<String, Bitmap> {
        // Heap limit in kilobytes. Example: a 256 MB heap gives 262144 KB and a 32768 KB cache,
        // which matches sizeOf reporting kilobytes.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        // Use 1/8th of the available memory for this memory cache.
        val cacheSize = maxMemory / 8
        return object : LruCache<String, Bitmap>(cacheSize) {
            /**
             * Integer division in kilobytes: a 100x100 ARGB_8888 bitmap holds 40000 bytes and
             * counts as 39.
             */
            override fun sizeOf(key: String, bitmap: Bitmap): Int {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return bitmap.byteCount / 1024
            }
        }
    }

    /**
     * Fetch Config and initialize the ranking of [StickerFolder]
     */
    suspend fun fetchConfig(
        force: Boolean = false,
    ): Result<StickerConfig> = withContext(ioDispatcher) {
        // mapCatching turns an exception from initRanking into a failed Result, and the config is
        // not stored in that case. Ranking is seeded before the config is published.
        configManager.fetch(context, force).mapCatching {
            // Initialize ranking
            initRanking(it.stickerFolderCollection)
            _stickerConfig = it
            it
        }
    }

    /**
     * Get folder icon picture
     *
     * @param isColor true show color picture, false grey picture
     */
    suspend fun getFolderIcon(
        folderId: Int,
        isColor: Boolean,
    ): Result<Bitmap?> = withContext(ioDispatcher) {
        runCatching {
            // A failed fetch is rethrown here and caught by runCatching, so the caller gets a
            // failure Result instead of an exception.
            val config = stickerConfig ?: fetchConfig().getOrThrow()
            val filePath = getFolderIconFilePath(config, folderId, isColor)

            val fullPath = getFullPath(
                config.stickerHostScheme,
                filePath
            )
            // The cache key is the full URL, while the disk file uses only the relative path under
            // the picture dir.
            var bitmap = stickerMemoryCache.get(fullPath)
            if (bitmap != null) {
                return@runCatching bitmap
            }
            val file = File(context.getPictureFilesDir(), filePath)
            if (file.exists()) {
                bitmap = FileInputStream(file).use { inputStream ->
                    getBitmap(inputStream)
                }
                // A file that exists but does not decode is handled like a missing one: it is
                // downloaded again and overwritten.
                if (bitmap != null) {
                    stickerMemoryCache.put(fullPath, bitmap)
                } else {
                    bitmap = getRemotePicture(fullPath, filePath)
                }
            } else {
                bitmap = getRemotePicture(fullPath, filePath)
            }

            // Null when the download gives no stream or the downloaded file cannot be decoded.
            bitmap
        }
    }

    /**
     * Colour and grey icons take different formats from the config, and only the colour path adds
     * a suffix.
     */
    private fun getFolderIconFilePath(config: StickerConfig, folderId: Int, isColor: Boolean): String {
        return if (isColor) {
            configManager.getStickerFolderColorIconPath(
                config.folderColorIconFormat,
                folderId,
                config.folderColorIconSuffix
            )
        } else {
            configManager.getStickerFolderIconPath(config.folderIconFormat, folderId)
        }
    }

    /**
     * Not wrapped in withContext, so the file work runs on the caller's dispatcher. A config fetch
     * failure is thrown out of this method rather than returned as a Result.
     */
    suspend fun deleteSticker(
        folderId: Int,
        stickerId: Int,
    ) {
        val file = File(context.getPictureFilesDir(), configManager.getStickerPath(
            stickerConfig?.stickerPathFormat ?: fetchConfig().getOrThrow().stickerPathFormat
            , folderId, stickerId))
        if (file.exists()) {
            file.delete()
            // The cache entry is removed only when a config is already set. Its key is built the
            // same way as in getSticker, so it matches the cached bitmap.
            _stickerConfig?.run {
                val filePath = configManager.getStickerPath(
                    stickerPathFormat,
                    folderId,
                    stickerId
                )
                val fullPath = getFullPath(
                    stickerHostScheme,
                    filePath
                )
                stickerMemoryCache.remove(fullPath)
            }
        }
        // Runs whether or not the file existed, so the folder always leaves the show list.
        removeFromShowList(folderId)
    }

    /**
     * Get sticker picture
     */
    suspend fun getSticker(
        folderId: Int, stickerId: Int,
    ): Result<Bitmap?> = withContext(ioDispatcher) {
        runCatching {
            val config = stickerConfig ?: fetchConfig().getOrThrow()
            val filePath = configManager.getStickerPath(config.stickerPathFormat, folderId, stickerId)
            val fullPath = getFullPath(
                config.stickerHostScheme,
                filePath
            )
            var bitmap = stickerMemoryCache.get(fullPath)
            if (bitmap != null) {
                return@runCatching bitmap
            }
            val file = File(context.getPictureFilesDir(), filePath)
            if (file.exists()) {
                bitmap = FileInputStream(file).use { inputStream ->
                    getBitmap(inputStream)
                }
                if (bitmap != null) {
                    stickerMemoryCache.put(fullPath, bitmap)
                } else {
                    bitmap = getRemotePicture(fullPath, filePath)
                }
            } else {
                bitmap = getRemotePicture(fullPath, filePath)
            }

            bitmap
        }
    }

    /**
     * Try to download remote picture to local dir and to bitmap
     * There have 2 step.
     * First step fetch inputStream from remote server.
     * Second step save local from inputStream and convert getBitmap(file)
     */
    private fun getRemotePicture(
        fullPath: String,
        filePath: String,
    ): Bitmap? {
        // Network exceptions propagate up to the runCatching in getSticker or getFolderIcon.
        val ins = FirebasePerfUrlConnection.openStream(URL(fullPath))
        val file = ins?.saveToLocal(filePath)
        // getBitmap closes the stream it is given, so this FileInputStream is not leaked.
        val bitmap = file?.run {
            getBitmap(FileInputStream(this))
        }
        if (bitmap != null) {
            stickerMemoryCache.put(fullPath, bitmap)
        }
        return bitmap
    }

    /**
     * The received stream is closed by use. Returns null when the target has no parent directory,
     * and otherwise writes over any existing file.
     */
    private fun InputStream.saveToLocal(path: String): File? {
        use { inputStream ->
            val folder = File(context.getPictureFilesDir(), path).parentFile ?: return null
            folder.mkdirs()
            val file = File(context.getPictureFilesDir(), path)

            file.outputStream().use {
                inputStream.copyTo(it)
                it.flush()
                return file
            }
        }
    }

    private fun getBitmap(inputStream: InputStream): Bitmap? {
        return inputStream.use {
            val options = BitmapFactory.Options()
            // The decoded bitmap is tagged with density 240; inTargetDensity stays at its default.
            options.inDensity = 240
            BitmapFactory.decodeStream(it, null, options)
        }
    }

    private fun getFullPath(schema: String, path: String): String {
        return "$schema$path"
    }

    /**
     * sort by download or pick index.
     *
     * @param stickerFolders [IStickerFolder]
     * @return sorted [IStickerFolder]
     */
    fun <T : IStickerFolder> sortWithSetting(stickerFolders: List<T>): List<T> {
        val sticker = stickerSharedPreferencesWrapper.getStickerSetting()
        val folderIdToSort = sticker.folderSortRankingMap
        // With no saved ranking, downloaded folders come first; otherwise the saved ranks decide.
        return if (folderIdToSort == null) {
            stickerFolders.sortedBy {
                if (it.hasDownloaded()) {
                    it.stickerFolderId.toLong()
                } else {
                    // The offset exceeds the whole Int range, so folders that are not downloaded
                    // always sort behind downloaded ones, each group in ascending id order.
                    it.stickerFolderId.toLong() + (1L shl 32)
                }
            }
        } else {
            // Ranks are sorted in descending order, with ties broken by ascending id. A missing
            // rank counts as lowest, so it lands after the seeded Long.MIN_VALUE ranks. Example:
            // ranks {3:1, 7:0} with folders 5, 7, 3 gives 3, 7, 5.
            stickerFolders.sortedWith(
                compareByDescending<T> {
                    folderIdToSort.get(it.stickerFolderId)
                }.thenBy { it.stickerFolderId }
            )
        }
    }

    /**
     * set default stickers ranking
     *
     * if not in ranking map set [NON_DOWNLOAD_RANKING_DEFAULT]
     */
    private fun initRanking(stickerFolders: List<StickerFolder>) {
        // Preferences are written only when at least one folder is new, and existing ranks are
        // kept unchanged.
        var isNeedSave = false
        val stickerSetting = stickerSharedPreferencesWrapper.getStickerSetting()
        val sortedFolderIdMap =
            stickerSetting.folderSortRankingMap?.toMutableMap() ?: mutableMapOf()
        stickerFolders.forEach {
            if (sortedFolderIdMap.containsKey(it.folderId).not()) {
                isNeedSave = true
                sortedFolderIdMap[it.folderId] = NON_DOWNLOAD_RANKING_DEFAULT
            }
        }

        if (isNeedSave.not()) {
            return
        }

        // The copy arguments are positional: the ranking map first, then the show set.
        val newStickerSetting = stickerSetting.copy(
            sortedFolderIdMap,
            stickerSetting.showFolderSet
        )
        stickerSharedPreferencesWrapper.setStickerSetting(newStickerSetting)
    }

    /**
     * Save download or pick sticker index to Shared Preferences
     *
     * @param sortedFolderId the sort ranking
     */
    fun saveSortRanking(sortedFolderId: List<Int>) {
        val stickerSetting = stickerSharedPreferencesWrapper.getStickerSetting()
        // The list is reversed so that the first id gets the highest rank. Example: [4, 9, 2] maps
        // 2→0, 9→1, 4→2, and the descending sort returns 4, 9, 2. The whole map is replaced, so
        // folders missing from the list lose their rank.
        val ranking = sortedFolderId.asReversed().mapIndexed { index, folderId ->
            folderId to index.toLong()
        }.toMap()
        val newStickerSetting = stickerSetting.copy(
            ranking,
            stickerSetting.showFolderSet
        )
        stickerSharedPreferencesWrapper.setStickerSetting(newStickerSetting)
    }

    fun addToShowList(stickerFolder: IStickerFolder) {
        val stickerSetting = stickerSharedPreferencesWrapper.getStickerSetting()
        // A set, so adding the same folder twice has no further effect.
        val showFolderSet = stickerSetting.showFolderSet?.toMutableSet() ?: mutableSetOf()
        showFolderSet.add(stickerFolder.stickerFolderId)
        val newStickerSetting = stickerSetting.copy(
            stickerSetting.folderSortRankingMap,
            showFolderSet
        )
        stickerSharedPreferencesWrapper.setStickerSetting(newStickerSetting)
    }

    private fun removeFromShowList(stickerFolderId: Int) {
        val stickerSetting = stickerSharedPreferencesWrapper.getStickerSetting()
        val showFolderSet = stickerSetting.showFolderSet?.toMutableSet() ?: mutableSetOf()
        showFolderSet.remove(stickerFolderId)
        val newStickerSetting = stickerSetting.copy(
            stickerSetting.folderSortRankingMap,
            showFolderSet
        )
        stickerSharedPreferencesWrapper.setStickerSetting(newStickerSetting)
    }

    fun resetShowList() {
        val stickerSetting = stickerSharedPreferencesWrapper.getStickerSetting()
        // Setting the ranking map to null makes sortWithSetting fall back to the downloaded-first
        // order. The next fetchConfig then seeds every folder with the default rank again.
        val newStickerSetting = stickerSetting.copy(
            null,
            emptySet()
        )
        stickerSharedPreferencesWrapper.setStickerSetting(newStickerSetting)
    }

    fun releaseCache() {
        // Clears only the memory cache; the files on disk stay.
        stickerMemoryCache.evictAll()
    }
}
