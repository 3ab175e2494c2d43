/*
 * Registers one ChatSharedPreferences built from the Android context and the Gson bound to
 * CHAT_GSON_NAMED in chatParserModule.
 */
package com.privovio.chat.di

import com.privovio.chat.model.sharedPref.ChatSharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val chatSharedPreferencesModule = module {
    single { ChatSharedPreferences(context = androidContext(), get(CHAT_GSON_NAMED)) }
}
