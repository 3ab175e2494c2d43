/*
 * Holds a table of column titles and string rows and turns it into JSON in two shapes.
 * toJsonString rebuilds the Title/Data layout with org.json, while toJsonArrayString turns each
 * row into an object keyed by title with Gson's tree types. toListOfSomething hands that array to
 * Gson to get a typed list.
 */
package com.privovio.productionline.template.model.repository.dtno.data

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject

/**
 * @property [title] 欄位名稱
 * @property [data] 資料
 */
data class TemplateDtnoData(
    @SerializedName("Title")
    val title: List<String>?,
    @SerializedName("Data")
    val data: List<List<String>?>?
) {

    /**
     * A null title or data list yields an empty array, and a null row is written as an empty row
     * array, so the row count is kept.
     */
    fun toJsonString(): String {
        val dataJsonObject = JSONObject()
        val titleJsonArray = JSONArray()
        val dataJsonArray = JSONArray()

        title?.forEach {
            titleJsonArray.put(it)
        }

        data?.forEach { list ->
            val dataRowJsonArray = JSONArray()
            list?.forEach {
                dataRowJsonArray.put(it)
            }
            dataJsonArray.put(dataRowJsonArray)
        }

        dataJsonObject
            .put("Title", titleJsonArray)
            .put("Data", dataJsonArray)

        return dataJsonObject.toString()
    }

    /**
     * With duplicate titles the last index wins, because associate keeps the last pair for a key.
     */
    private fun getTitleIndexMapping(): Map<String, Int> {
        return title?.withIndex()
            ?.associate { it.value to it.index }
            ?: emptyMap()
    }

    /**
     * Needs to be reachable from the public inline toListOfSomething, whose body is inlined at
     * call sites.
     */
    @PublishedApi
    internal fun toJsonArrayString(): String {
        val titleIndexMapping = getTitleIndexMapping()
        val jsonArray = JsonArray()
        data?.forEach { list ->
            val jsonObject = JsonObject()
            titleIndexMapping.forEach {
                // A null row gives "" for every column. A non-null row needs at least as many
                // cells as there are titles, or get throws. For example, titles ["A","B"] and row
                // ["1","2"] give {"A":"1","B":"2"}.
                jsonObject.addProperty(it.key, list?.get(it.value) ?: "")
            }
            jsonArray.add(jsonObject)
        }
        return jsonArray.toString()
    }

    @Throws(JsonSyntaxException::class, JsonParseException::class)
    inline fun <reified T> toListOfSomething(gson: Gson): List<T> {
        // The reified T lets the anonymous TypeToken capture the concrete List<T> at each call
        // site, so Gson builds T items rather than generic maps.
        val listType = object : TypeToken<List<T>>(){}.type
        return gson.fromJson(toJsonArrayString(), listType)
    }

}
