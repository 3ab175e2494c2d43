/*
 * Registers the chat real-time network parts in Koin.
 */
package com.privovio.chat.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.chat.model.web.realtime.BaseChatRoomWebSocket
import com.privovio.chat.model.web.realtime.ChatRoomWebSocket
import com.privovio.chat.model.web.realtime.ChatWebSocketImpl
import com.privovio.chat.model.web.realtime.IChatWebSocket
import okhttp3.OkHttpClient
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

val chatApiModule = module {
    // A factory builds a new room socket on each injection, but every one shares the singleton
    // client below.
    factory<BaseChatRoomWebSocket> {
        ChatRoomWebSocket(
            get(CHAT_REAL_TIME_CLIENT),
            get(CHAT_GSON_NAMED),
            false
        )
    }
    single<OkHttpClient>(CHAT_REAL_TIME_CLIENT) {
        createOkHttpClient()
    }
    // The connect URL is read from the singleton wrapper once, when each factory instance is
    // built.
    factory<IChatWebSocket> {
        ChatWebSocketImpl(
            setting = get(BACKEND2_SETTING),
            gson = get(CHAT_GSON_NAMED),
            connectUrl = get<WebSocketUrlWrapper>().url,
            socket = get()
        )
    }
    single {
        WebSocketUrlWrapper(
            chatSharedPreferences = get()
        )
    }
}

private fun createOkHttpClient(): OkHttpClient {
    // Only the connect timeout is set to 5 seconds; the read and write timeouts keep the OkHttp
    // defaults.
    return OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build()
}
