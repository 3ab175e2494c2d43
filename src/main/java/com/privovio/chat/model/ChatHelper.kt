package com.privovio.chat.model

import com.privovio.chat.di.WebSocketUrlWrapper
import org.koin.core.KoinComponent
import org.koin.core.get

internal object ChatHelper : KoinComponent {

    /**
     * Used for setup custom web socket url.
     */
    fun setWebSocketUrl(wsUrl: String) {
        get<WebSocketUrlWrapper>().setUrl(wsUrl)
    }

    /**
     * Used for setup multiple chat room web socket url.
     */
    fun setWebSocketUrl(wsUrl: String, vararg roomId: Long) {
        // Room ids become one comma-separated query, e.g. rooms 1 and 2 give wsUrl?chatrooms=1,2.
        get<WebSocketUrlWrapper>().setUrl("$wsUrl?chatrooms=${roomId.joinToString(",")}")
    }
}
