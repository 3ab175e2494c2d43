/*
 * Keeps one PopularStockRecord in a private SharedPreferences file as Gson JSON text under a fixed
 * key. The public getter and setter convert between the record and its JSON string. They hand
 * storage to private helpers, which pick the typed SharedPreferences call by the value's runtime
 * type or by the default value's overload. Writes go through apply(), so the in-memory value
 * changes at once while the disk write is queued.
 */
package com.privovio.cunstomgroup.model.shared

import android.content.Context
import android.content.SharedPreferences

import com.privovio.cunstomgroup.model.popularstock.PopularStockRecord
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

internal class SharedPreferencesManager(context: Context, private val gsonConverter: Gson) {


    companion object {
        private const val sharedPreferencesKey = "customGroup_sharedPreferences"

    }

    /**
     * Uses the application context so the manager holds no reference to a shorter-lived Activity;
     * MODE_PRIVATE limits the file to this app.
     */
    private val sharedPreferencesInstance: SharedPreferences =
        context.applicationContext.getSharedPreferences(sharedPreferencesKey, Context.MODE_PRIVATE)

    private val popularStockJsonKey = "customGroup_popularStockJson"

    /**
     * With nothing stored, the default "{}" is parsed, so a record built from an empty JSON object
     * comes back rather than null; null results from stored JSON null or from malformed text that
     * throws JsonSyntaxException.
     */
    fun getPopularStockJson() = try {
        gsonConverter.fromJson(getSharedPreferencesValue(popularStockJsonKey, "{}"), PopularStockRecord::class.java)
    } catch (e: JsonSyntaxException) {
        null
    }


    fun setPopularStockJson(value: PopularStockRecord?) {
        // Gson writes a null argument as the JSON text null, which the getter then reads back as
        // null.
        val valueJson = gsonConverter.toJson(value)
        setSharedPreferencesValue(popularStockJsonKey, valueJson)
    }

    /**
     * 依參數型別寫入對應的值
     */
    private fun <Type> setSharedPreferencesValue(tag: String, para: Type) {
        // A value of any other type matches no branch and nothing is written.
        when (para) {
            is Int -> sharedPreferencesInstance.edit().putInt(tag, para).apply()
            is String -> sharedPreferencesInstance.edit().putString(tag, para).apply()
            is Long -> sharedPreferencesInstance.edit().putLong(tag, para).apply()
            is Boolean -> sharedPreferencesInstance.edit().putBoolean(tag, para).apply()
            is Float -> sharedPreferencesInstance.edit().putFloat(tag, para).apply()
        }
    }

    /**
     * 取值回來
     */
    private fun getSharedPreferencesValue(tag: String, defaultValue: Int) = sharedPreferencesInstance.getInt(tag, defaultValue)
    private fun getSharedPreferencesValue(tag: String, defaultValue: Long) = sharedPreferencesInstance.getLong(tag, defaultValue)
    private fun getSharedPreferencesValue(tag: String, defaultValue: Float) = sharedPreferencesInstance.getFloat(tag, defaultValue)
    private fun getSharedPreferencesValue(tag: String, defaultValue: Boolean) = sharedPreferencesInstance.getBoolean(tag, defaultValue)
    /**
     * The elvis keeps the declared return a non-null String even though getString is typed as
     * nullable.
     */
    private fun getSharedPreferencesValue(tag: String, defaultValue: String) = sharedPreferencesInstance.getString(tag, defaultValue) ?: defaultValue

    /**
     * 移除儲存中對應的 key value pair
     */
    private fun removeSharedPreferenceValue(tag: String) {
        sharedPreferencesInstance.edit().remove(tag).apply()
    }
}
