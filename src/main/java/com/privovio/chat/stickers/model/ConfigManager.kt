/*
 * Loads the sticker configuration, choosing between a remote JSON download and a cached copy, and
 * turns the raw JSON into a StickerConfig whose folders carry their download state. fetch runs on
 * the IO dispatcher inside runCatching, so network, parse and requireNotNull failures come back as
 * a failed Result. A remote fetch records the current day's midnight in preferences, writes the
 * JSON into the Documents directory and keeps the parsed config in memory. Until a later day
 * begins, non-forced calls reuse that in-memory config or the saved file. Placeholder templates in
 * the JSON are rewritten into String.format patterns that build icon and sticker paths under the
 * Pictures directory.
 */
package com.privovio.chat.stickers.model

import android.content.Context
import com.privovio.chat.stickers.extension.getDocumentFilesFile
import com.privovio.chat.stickers.extension.getPictureFilesDir
import com.privovio.chat.stickers.util.getUnixTime
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ConfigManager(
    private val gson: Gson,
    private val stickerSharedPreferencesWrapper: StickerSharedPreferencesWrapper,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    companion object {
        private const val TAG = "ConfigManager"
        private const val STICKER_CONFIG_REMOTE_PATH: String = "https://storage.googleapis.com/YOUR_BUCKET_NAME/Stickers/StickerConfig.json"
        private const val CONFIG_FILE_PATH: String = "chat_sticker_config_temp.json"
    }

    @Volatile
    private var stickerConfig: StickerConfig? = null
    private val timeFormat by lazy { SimpleDateFormat("yyyyMMdd", Locale.getDefault()) }
    private val mutex = Mutex()
    /**
     * With force set, it always downloads; otherwise the cache is tried first, and the remote
     * source is used when getCache returns null, either because a new day has begun or because no
     * saved file exists.
     */
    suspend fun fetch(context: Context, force: Boolean = false): Result<StickerConfig> {
        return withContext(ioDispatcher) {
            runCatching {
                val config = if (force) {
                    fetchFromRemote(context)
                } else {
                    getCache(context) ?: fetchFromRemote(context)
                }
                config
            }
        }
    }

    /**
     * 取遠端資料
     */
    private fun fetchFromRemote(context: Context): StickerConfig {
        val rawConfig = fetchConfig()
        // Storing today's midnight makes canFetchRemote false until the next midnight, so later
        // non-forced calls stay on the cache; the Calendar passed in is truncated in place.
        stickerSharedPreferencesWrapper.fetchTime = createConfigFetchTime(getUnixTime())
        // The JSON is written before parsing, and saveConfig may keep an existing file whose
        // createTime is newer; the returned config is still built from the freshly downloaded
        // text.
        saveConfig(context, rawConfig)
        val config = parseRawDataToConfig(parseStringToStickerConfigRawData(rawConfig), context)
        stickerConfig = config
        return config
    }

    private fun fetchConfig(): String {
        // A URL stored in preferences takes precedence over the built-in path.
        val url = URL(stickerSharedPreferencesWrapper.configUrl ?: STICKER_CONFIG_REMOTE_PATH)
        val connection = FirebasePerfUrlConnection.openStream(url)
        // use closes the reader after the whole body has been read into one string.
        return connection.bufferedReader().use {
            it.readText()
        }
    }

    private fun parseStringToStickerConfigRawData(jsonString: String): StickerConfigRawData? {
        return gson.fromJson(jsonString, StickerConfigRawData::class.java)
    }

    /**
     * 從快取抓取
     */
    private suspend fun getCache(
        context: Context,
        force: Boolean = false
    ): StickerConfig? = withContext(ioDispatcher) {
            // The cache is used only while the stored fetch time is not older than today's
            // midnight, or when force is set; otherwise null sends fetch to the remote source.
            if (!canFetchRemote(getUnixTime()) || force) {
                mutex.withLock {
                    // An in-memory config is reused, but each folder's download state is
                    // recomputed, because sticker files may have been added or removed since the
                    // config was built.
                    stickerConfig?.run {
                        stickerConfig =
                            copy(stickerFolderCollection = stickerFolderCollection.map { stickerFolder ->
                                checkStickerFolderState(
                                    stickerFolder,
                                    context,
                                    stickerPathFormat,
                                    stickerFolder.folderId,
                                    stickerFolder.stickerIds
                                )
                            })
                        stickerConfig
                    } ?: kotlin.run {
                        // On a cold start the saved JSON is parsed; a missing file yields null,
                        // which makes fetch go remote.
                        stickerConfig = getCacheConfigFromFile(context)
                        stickerConfig
                    }
                }
            }
            else {
                null
            }
    }

    private fun getCacheConfigFromFile(context: Context): StickerConfig? {
        val configFile = File(context.getDocumentFilesFile(), CONFIG_FILE_PATH)
        return if(configFile.exists()) {
            val stringResult = configFile.readText()
            // Malformed or incomplete saved JSON throws here or in parseRawDataToConfig, and fetch
            // reports that as a failure instead of falling back to remote.
            val configData = gson.fromJson(stringResult, StickerConfigRawData::class.java)
            parseRawDataToConfig(configData, context)
        } else {
            null
        }
    }

    /**
     * 檢查是否貼圖包都有下載完成
     * 若完成則將下載狀態改為下載完成
     */
    private fun checkStickerFolderState(
        stickerFolder: StickerFolder,
        context: Context,
        stickerPathFormat: String,
        folderId: Int,
        stickerIds: List<Int>
    ): StickerFolder {
        // Only downloadState is replaced; all other folder fields are carried over unchanged.
        return stickerFolder.copy(
            downloadState = getFolderDownloadState(
            context,
            stickerPathFormat,
            folderId,
            stickerIds)
        )
    }

    /**
     * 設置config取的時間，若超過該時間則取遠端
     */
    fun createConfigFetchTime(nowTime: Calendar): Long {
        // Truncates the given Calendar in place to local midnight, so any time on a given day maps
        // to 00:00:00.000 of that day and every fetch within one day stores the same value.
        val configFetchTime = nowTime.also {
            // 將小時設置為0:00
            it.set(Calendar.HOUR_OF_DAY, 0)
            // 將分鐘設置為0
            it.set(Calendar.MINUTE, 0)
            // 將秒數設置為0
            it.set(Calendar.SECOND, 0)
            // 將毫秒數設置為0
            it.set(Calendar.MILLISECOND, 0)
        }
        return configFetchTime.timeInMillis
    }

    /**
     * 若現在時間小於預期的更新時間則沿用cache裡的config
     */
    fun canFetchRemote(nowTime: Calendar): Boolean {
        // True only once a later day has begun: if the stored value is already today's midnight,
        // the two values are equal and the result is false.
        return createConfigFetchTime(nowTime) > stickerSharedPreferencesWrapper.fetchTime
    }

    /**
     * 將Config存在本機中
     * @param context context
     * @param jsonString json string
     */
    private fun saveConfig(context: Context, jsonString: String) {
        val configFile = File(context.getDocumentFilesFile(), CONFIG_FILE_PATH)
        if(configFile.exists()) {
            val originConfigString = configFile.readText()
            // Unlike the existing file, the new JSON is not wrapped in runCatching, so a parse
            // error here propagates up to fetch.
            val config = gson.fromJson(jsonString, StickerConfigRawData::class.java)
            val originConfig = runCatching {
                gson.fromJson(originConfigString, StickerConfigRawData::class.java)
            }.getOrNull()
            // When both versions carry createTime, only a strictly newer one replaces the file:
            // with an existing 100, a new 100 keeps the old file and a new 101 replaces it. If
            // either side lacks createTime, any non-null new config overwrites the file.
            if(config?.createTime != null && originConfig?.createTime != null) {
                if(config.createTime!! > originConfig.createTime!!) {
                    saveStringToFile(configFile, jsonString)
                }
            }
            else if(config != null) {
                saveStringToFile(configFile, jsonString)
            }
        }
        else {
            saveStringToFile(configFile, jsonString)
        }
    }

    private fun saveStringToFile(file: File, inputString: String) {
        // FileOutputStream truncates the file, and the inner use closes the writer before the
        // outer use closes the stream.
        FileOutputStream(file).use { fileOutputStream ->
            BufferedWriter(OutputStreamWriter(fileOutputStream, Charsets.UTF_8), DEFAULT_BUFFER_SIZE).use { bufferedWriter ->
                bufferedWriter.write(inputString)
                bufferedWriter.flush()
            }
        }
    }

    private fun parseRawDataToConfig(
        rawConfig: StickerConfigRawData?,
        context: Context
    ): StickerConfig {
        // The sticker format is computed once up front because each folder's download-state check
        // needs it.
        val stickerPathFormat = requireNotNull(rawConfig).run {
            getAndroidStickerFormat(this)
        }
        // Every field goes through requireNotNull, so any missing key throws
        // IllegalArgumentException, which fetch returns as a failed Result.
        return requireNotNull(rawConfig).run {
            StickerConfig(
                createTime = requireNotNull(createTime),
                folderColorIconFormat = getAndroidStickerFolderColorIconFormat(this),
                folderColorIconSuffix = requireNotNull(folderColorIconSuffix),
                folderIconFormat = getAndroidStickerFolderIconFormat(this),
                stickerFolderCollection = requireNotNull(stickerFolderCollection).map {
                    it.run {
                        StickerFolder(
                            description = requireNotNull(description),
                            folderId = requireNotNull(folderId),
                            name = requireNotNull(name),
                            stickerIds = requireNotNull(stickerIds),
                            downloadState = getFolderDownloadState(context, stickerPathFormat, folderId, stickerIds)
                        )
                    }
                },
                stickerHostScheme = requireNotNull(stickerHostScheme),
                stickerPathFormat = stickerPathFormat
            )
        }
    }

    private fun getFolderDownloadState(
        context: Context,
        stickerPathFormat: String,
        folderId: Int,
        stickerIds: List<Int>
    ): StickerFolder.DownloadState {
        // A missing show set is treated as empty, so every complete folder is then marked as not
        // shown.
        val showFolderSet = stickerSharedPreferencesWrapper.getStickerSetting().showFolderSet ?: setOf()
        // A folder is Complete only if every sticker file exists under the Pictures directory; an
        // empty stickerIds list also counts as Complete, because all on an empty list is true.
        return if(stickerIds.map { stickerId ->
            File(context.getPictureFilesDir(), getStickerPath(stickerPathFormat, folderId, stickerId)).exists()
        }.all { isDownload -> isDownload }) {
            StickerFolder.DownloadState.Complete(showFolderSet.contains(folderId))
        } else {
            StickerFolder.DownloadState.None
        }
    }

    /**
     * 或取圖示的格式
     * 將格式轉換為Android能使用的
     */
    fun getAndroidStickerFolderIconFormat(rawData: StickerConfigRawData): String {
        // Turns the {folderId} placeholder into a positional integer argument, so
        // icons/{folderId}.png becomes icons/%1$d.png.
        return requireNotNull(rawData.folderIconFormat).replace("{folderId}", "%1\$d")
    }

    /**
     * 或取圖示的格式
     * 將格式轉換為Android能使用的
     */
    fun getAndroidStickerFolderColorIconFormat(rawData: StickerConfigRawData): String {
        // folderId becomes argument 1 and folderColorIconSuffix becomes argument 2, which matches
        // the parameter order of getStickerFolderColorIconPath.
        return requireNotNull(rawData.folderColorIconFormat).replace("{folderId}", "%1\$d")
            .replace("{folderColorIconSuffix}", "%2\$s")
    }

    /**
     * 或取貼圖的路徑格式
     * 將格式轉換為Android能使用的
     */
    fun getAndroidStickerFormat(rawData: StickerConfigRawData): String {
        // For example, stickers/{folderId}/{stickerId}.png becomes stickers/%1$d/%2$d.png, and
        // getStickerPath with folder 3 and sticker 12 then gives stickers/3/12.png.
        return requireNotNull(rawData.stickerPathFormat).replace("{folderId}", "%1\$d")
            .replace("{stickerId}", "%2\$d")
    }

    /**
     * 取得圖示的路徑
     */
    fun getStickerFolderIconPath(format: String, folderId: Int): String {
        // Expects a pattern produced by getAndroidStickerFolderIconFormat; a pattern that needs
        // more arguments than the one supplied throws.
        return String.format(format, folderId)
    }

    /**
     * 取得圖示的路徑
     */
    fun getStickerFolderColorIconPath(
        format: String,
        folderId: Int,
        colorSuffix: String
    ): String {
        // The format must come from getAndroidStickerFolderColorIconFormat, so that folderId fills
        // %1$d and colorSuffix fills %2$s.
        return String.format(format, folderId, colorSuffix)
    }

    /**
     * 取得貼圖的路徑
     */
    fun getStickerPath(format: String, folderId: Int, stickerId: Int): String {
        // getFolderDownloadState also uses this to locate each sticker file, so the download check
        // and other path users resolve the same layout.
        return String.format(format, folderId, stickerId)
    }

    @JvmName("timeFormatter")
    private fun getTimeFormat(): SimpleDateFormat {
        // The lazy delegate creates the formatter on first access and shares that one instance
        // afterwards.
        return timeFormat
    }
}
