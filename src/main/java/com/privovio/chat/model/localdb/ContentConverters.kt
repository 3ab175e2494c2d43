/*
 * Turns string maps into JSON text and back so Room can keep a map in one column, sharing one
 * lazily built Gson and one map type across all instances.
 */
package com.privovio.chat.model.localdb

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class ContentConverters {
    companion object {
        private val gsonConveter by lazy {
            Gson()
        }

        private val mapStringToStringType: Type by lazy {
            // The anonymous TypeToken subclass keeps the generic map type that erasure would
            // otherwise lose.
            object : TypeToken<Map<String, String>>() {}.type
        }
    }

    @TypeConverter
    fun fromJsonString(value: String?): Map<String, String>? {
        return try {
            value?.let { jString ->
                gsonConveter.fromJson<Map<String, String>>(jString, mapStringToStringType)
            }
        } catch (e: JsonSyntaxException) {
            // Malformed stored JSON yields null instead of throwing out of the query.
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun mapToJsonString(map: Map<String, String>?): String? {
        return gsonConveter.toJson(map, mapStringToStringType)
    }
}
