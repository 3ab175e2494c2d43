/*
 * Caches the websocket URL read from ChatSharedPreferences at construction; each assignment saves
 * to preferences, then updates the cache.
 */
package com.privovio.chat.di

import com.privovio.chat.model.sharedPref.ChatSharedPreferences

class WebSocketUrlWrapper(private val chatSharedPreferences: ChatSharedPreferences){
    var url: String = chatSharedPreferences.getWebSocketUrl()
        set(value) {
            chatSharedPreferences.setWebSocketUrl(value)
            field = value
        }
}
