/*
 * Persists chat settings in one private SharedPreferences file: a WebSocket address and a
 * JSON-encoded map of per-member read positions. Read info is always handled as the whole map:
 * getReadInfoMap decodes it, saveReadInfoToMap changes it in memory and re-encodes it with Gson,
 * and getLatestReadInfo looks entries up in it. Writes go through apply, which commits
 * asynchronously.
 */
package com.privovio.chat.model.sharedPref

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.Locale

class ChatSharedPreferences constructor(context: Context, private val gson: Gson) {
    private val sharedPreferences = context.applicationContext.getSharedPreferences(MAIN_KEY, Context.MODE_PRIVATE)

    companion object {
        private const val MAIN_KEY: String = "chat_sharedPref_mainKey"

        private val WEB_SOCKET_URL_KEY: String = "chat_web_socket_url_key"
    }

    private val latestReadInfoMapKey: String = "latest_read_info_map_key"
    /**
     * Returns an empty map when nothing is stored yet or the stored text is not valid JSON for
     * this map type; in the second case the error is only printed, so the next save overwrites the
     * unreadable data.
     */
    private fun getReadInfoMap(): MutableMap<Long, HasReadInfo> {
        val json = getSharedPreferencesValue(latestReadInfoMapKey, "")
        val type = object : TypeToken<MutableMap<Long, HasReadInfo>>() {}.type
        return if (json.isBlank()) {
            mutableMapOf()
        } else {
            try {
                gson.fromJson(json, type)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                mutableMapOf()
            }
        }
    }
    fun saveReadInfoToMap(value: HasReadInfo) {
        val map = getReadInfoMap()
        val type = object : TypeToken<MutableMap<Long, HasReadInfo>>() {}.type
        // Replaces any previous entry for the same memberId before the whole map is written back;
        // for example, saving member 7 twice leaves one entry holding the later value.
        map[value.memberId] = value
        setSharedPreferencesValue(latestReadInfoMapKey, gson.toJson(map, type))
    }

    /**
     * 取得最新的閱讀資訊
     * @param memberId 會員id
     * @return 最新的閱讀資訊
     */
    fun getLatestReadInfo(memberId: Long): HasReadInfo {
        val map = getReadInfoMap()
        // Members with no saved entry get -1 as lastStopMessageId and the current time, and this
        // default is not written back.
        return map[memberId] ?: HasReadInfo(
            memberId = memberId,
            lastStopMessageId = -1L,
            timeStamp = Calendar.getInstance(Locale.TAIWAN).timeInMillis
        )
    }

    fun setWebSocketUrl(value: String) {
        sharedPreferences.edit().putString(WEB_SOCKET_URL_KEY, value).apply()
    }

    fun getWebSocketUrl(): String {
        return sharedPreferences.getString(
            WEB_SOCKET_URL_KEY,
            "wss://chat.example/api/websocket"
        ) ?: "wss://chat.example/api/websocket"
    }

    private fun removeSharedPreferenceValue(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    /**
     * Picks the put method from the runtime type of value; a value of any other type, such as a
     * Double, is silently not stored.
     */
    private fun <T> setSharedPreferencesValue(key: String, value: T) {
        if (value is Int) {
            sharedPreferences.edit().putInt(key, value).apply()
        } else if (value is String) {
            sharedPreferences.edit().putString(key, value).apply()
        } else if (value is Long) {
            sharedPreferences.edit().putLong(key, value).apply()
        } else if (value is Boolean) {
            sharedPreferences.edit().putBoolean(key, value).apply()
        } else if (value is Float) {
            sharedPreferences.edit().putFloat(key, value).apply()
        }
    }

    private fun getSharedPreferencesValue(key: String, defaultValue: Int) = sharedPreferences.getInt(key, defaultValue)
    private fun getSharedPreferencesValue(key: String, defaultValue: Long) = sharedPreferences.getLong(key, defaultValue)
    private fun getSharedPreferencesValue(key: String, defaultValue: Float) = sharedPreferences.getFloat(key, defaultValue)
    private fun getSharedPreferencesValue(key: String, defaultValue: Boolean) = sharedPreferences.getBoolean(key, defaultValue)
    /**
     * getString is typed as nullable here, so the Elvis fallback keeps the result a non-null
     * String.
     */
    private fun getSharedPreferencesValue(key: String, defaultValue: String) = sharedPreferences.getString(key, defaultValue) ?: defaultValue

}
