/*
 * Caches the sticker setting, fetch time and config URL in memory, reading each once from
 * StickerSharedPreferences at construction. Setters update the cache first and then persist, and
 * getters never reread storage, so writes made through another instance afterwards are not seen
 * here.
 */
package com.privovio.chat.stickers.model

class StickerSharedPreferencesWrapper internal constructor(
    private val stickerSharedPreferences: StickerSharedPreferences,
) {

    private var stickerSetting: StickerSetting = stickerSharedPreferences.getStickerSetting()

    fun getStickerSetting(): StickerSetting = stickerSetting

    fun setStickerSetting(value: StickerSetting) {
        stickerSetting = value
        stickerSharedPreferences.setStickerSetting(value)
    }

    var fetchTime: Long = stickerSharedPreferences.getFetchTime()
        set(value) {
            field = value
            stickerSharedPreferences.setFetchTime(value)
        }

    /**
     * 貼圖設定檔的網址，null 時用預設的位置
     */
    var configUrl: String? = stickerSharedPreferences.getConfigUrl()
        set(value) {
            field = value
            stickerSharedPreferences.setConfigUrl(value)
        }

}
