/*
 * Registers the sticker feature's singletons with Koin. A named Gson feeds
 * StickerSharedPreferences, which is wrapped, and that wrapper is shared by ConfigManager and
 * StickerModel. Koin resolves each get() when the instance is first requested, so the order of
 * declarations here does not matter.
 */
package com.privovio.chat.stickers.di

import android.content.Context
import com.privovio.chat.stickers.model.ConfigManager
import com.privovio.chat.stickers.model.StickerModel
import com.privovio.chat.stickers.model.StickerSharedPreferences
import com.privovio.chat.stickers.model.StickerSharedPreferencesWrapper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The qualifier keeps this Gson apart from any unqualified Gson binding elsewhere.
 */
private val STICKER_CONFIG_GSON_NAMED = named("chat_sticker_config_gson_named")

val stickerConfigModule = module {

    single {
        val context: Context = androidContext()
        val preferences: StickerSharedPreferencesWrapper = get()
        val configManager: ConfigManager = get()
        StickerModel(context, preferences, configManager)
    }
    single {
        val gson: Gson = get(STICKER_CONFIG_GSON_NAMED)
        val preferences: StickerSharedPreferencesWrapper = get()
        ConfigManager(gson, preferences)
    }
    // Writes null fields and NaN or Infinity values instead of failing, and parses loosely formed
    // JSON.
    single(STICKER_CONFIG_GSON_NAMED) {
        GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .serializeNulls()
            .setLenient()
            .create()
    }
    single {
        val context: Context = androidContext()
        val gson: Gson = get(STICKER_CONFIG_GSON_NAMED)
        StickerSharedPreferences(context, gson)
    }
    // ConfigManager and StickerModel both receive this same wrapper instance.
    single {
        val preferences: StickerSharedPreferences = get()
        StickerSharedPreferencesWrapper(preferences)
    }
}
