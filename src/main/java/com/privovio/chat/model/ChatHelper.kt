package com.privovio.chat.model

import com.privovio.chat.di.WebSocketUrlWrapper
import com.privovio.chat.stickers.model.StickerSharedPreferencesWrapper
import org.koin.core.KoinComponent
import org.koin.core.get

internal object ChatHelper : KoinComponent {

    /**
     * Used for setup custom web socket url.
     */
    fun setWebSocketUrl(wsUrl: String) {
        get<WebSocketUrlWrapper>().url = wsUrl
    }

    /**
     * Used for setup multiple chat room web socket url.
     */
    fun setWebSocketUrl(webSocketUrl: String, chatRoomId: LongArray) {
        // Room ids become one comma-separated query, e.g. rooms 1 and 2 give webSocketUrl?chatrooms=1,2.
        get<WebSocketUrlWrapper>().url = "$webSocketUrl?chatrooms=${chatRoomId.joinToString(",")}"
    }

    /**
     * Used for setup the address of the sticker config file (the sticker store).
     */
    fun setStickerConfigUrl(configUrl: String) {
        get<StickerSharedPreferencesWrapper>().configUrl = configUrl
    }
}
