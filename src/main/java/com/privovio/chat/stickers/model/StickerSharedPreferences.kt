/*
 * Persists sticker settings, the last config fetch time and an optional config URL in a private
 * SharedPreferences file, storing the setting object as Gson JSON under one key. The file is
 * opened lazily on first access. Every setter writes with apply(), so later reads see the change
 * at once while the disk write happens in the background.
 */
package com.privovio.chat.stickers.model

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

internal class StickerSharedPreferences(
    context: Context,
    private val gson: Gson,
) {
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            STICKER_SHARED_PREFERENCES_NAME,
            Context.MODE_PRIVATE
        )
    }

    fun getStickerSetting(): StickerSetting {
        // With nothing stored, the default "{}" makes Gson return a StickerSetting built from an
        // empty JSON object rather than null.
        val json = sharedPreferences.getString(STICKER_SETTING_KEY, "{}")!!
        return gson.fromJson(json, StickerSetting::class.java)
    }

    fun setStickerSetting(stickerSetting: StickerSetting) {
        val json = gson.toJson(stickerSetting)
        sharedPreferences.edit().putString(STICKER_SETTING_KEY, json).apply()
    }

    fun getFetchTime(): Long {
        return sharedPreferences.getLong(CONFIG_FETCH_TIME_KEY, 0)
    }

    fun setFetchTime(fetchTime: Long) {
        sharedPreferences.edit().putLong(CONFIG_FETCH_TIME_KEY, fetchTime).apply()
    }


    fun getConfigUrl(): String? {
        return sharedPreferences.getString(CONFIG_URL_KEY, null)
    }

    fun setConfigUrl(configUrl: String?) {
        sharedPreferences.edit().putString(CONFIG_URL_KEY, configUrl).apply()
    }

    companion object {
        private const val STICKER_SHARED_PREFERENCES_NAME =
            "chat_sticker_shared_preferences_name"

        private const val STICKER_SETTING_KEY = "chat_sticker_sticker_setting_key"
        private const val CONFIG_FETCH_TIME_KEY = "chat_sticker_config_fetch_time_key"
        private const val CONFIG_URL_KEY = "chat_sticker_config_url_key"
    }
}
