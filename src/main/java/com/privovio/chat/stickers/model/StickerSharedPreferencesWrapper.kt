package com.privovio.chat.stickers.model

internal class StickerSharedPreferencesWrapper(
    private val stickerSharedPreferences: StickerSharedPreferences,
) {

    /**
     * Both values are read once at construction; setters write through, so later writes made
     * straight to StickerSharedPreferences are not seen here.
     */
    var stickerSetting: StickerSetting = stickerSharedPreferences.getStickerSetting()
        set(value) {
            field = value
            stickerSharedPreferences.setStickerSetting(value)
        }

    var fetchTime: Long = stickerSharedPreferences.getFetchTime()
        set(value) {
            field = value
            stickerSharedPreferences.setFetchTime(value)
        }

}
