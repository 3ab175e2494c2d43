/*
 * Registers a Gson under the CHAT_GSON_NAMED qualifier and an unqualified ShowMessageParser as
 * Koin singletons.
 */
package com.privovio.chat.di

import com.privovio.chat.model.ShowMessageParser
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.dsl.module

val chatParserModule = module {
    single(CHAT_GSON_NAMED) { createGson() }

    single { ShowMessageParser() }
}

/**
 * Writes indented JSON that keeps null fields, and reads JSON leniently.
 */
private fun createGson(): Gson {
    return GsonBuilder()
        .setPrettyPrinting()
        .serializeNulls()
        .setLenient()
        .create()
}
