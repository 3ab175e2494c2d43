/*
 * Converts a list of strings to a JSON array text with Gson and parses it back.
 */
package com.privovio.community.source.local.labelstock

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 字串清單與 JSON 的轉換 (文章的標籤).
 */
class StringFavoriteGroupConverters {
    private val gson: Gson by lazy { Gson() }

    @TypeConverter
    fun listToJson(list: List<String>): String = gson.toJson(list)

    /**
     * The TypeToken keeps the List<String> type that erasure would lose; a null column, or JSON
     * that parses to null, gives an empty list.
     */
    @TypeConverter
    fun jsonToList(json: String?): List<String> =
        json?.let { gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) } ?: emptyList()
}
