package com.privovio.additionalinformation.model.json

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser as GsonJsonParser

/**
 * JSON of the websocket frames: requests are written from maps, answers read as objects.
 */
class JsonParser(
    private val gson: Gson = Gson()
) {
    fun toJson(value: Any): String = gson.toJson(value)

    /**
     * The frame as a JSON object, or null when it is not one.
     */
    fun toJsonObject(text: String): JsonObject? {
        return try {
            GsonJsonParser.parseString(text) as? JsonObject
        } catch (e: Exception) {
            null
        }
    }

    fun toStringRows(element: JsonElement?): List<List<String>> {
        if (element == null || !element.isJsonArray) return emptyList()
        return element.asJsonArray.map { row ->
            if (row.isJsonArray) {
                row.asJsonArray.map { cell -> if (cell.isJsonNull) "" else cell.asString }
            } else {
                emptyList()
            }
        }
    }
}
