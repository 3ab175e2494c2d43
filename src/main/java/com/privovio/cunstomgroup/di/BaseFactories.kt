/*
 * Factory functions that build the custom-group module's SharedPreferences manager and Gson. The
 * manager receives the Gson it should serialise with.
 */
package com.privovio.cunstomgroup.di

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.privovio.cunstomgroup.model.shared.SharedPreferencesManager

/**
 * 自選股模組的 SharedPreferences 管理者
 */
internal fun createSharedPreferencesManager(context: Context, gson: Gson): SharedPreferencesManager {
    return SharedPreferencesManager(context, gson)
}

/**
 * 自選股模組的 Gson：null 欄位照寫，讀回時與沒有該欄位相同
 */
internal fun createGson(): Gson {
    // serializeNulls writes null fields as JSON null instead of omitting them.
    return GsonBuilder()
        .serializeNulls()
        .create()
}
