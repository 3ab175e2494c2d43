/*
 * Callback set for socket events with empty default bodies, so a subclass overrides only the
 * events it needs; incoming messages arrive already parsed as BaseReceive.
 */
package com.privovio.chat.model.web.realtime

import com.privovio.chat.model.web.realtime.message.BaseReceive
import okhttp3.Response
import okhttp3.WebSocket

/**
 * websocket 事件，收到的訊息已轉成 [BaseReceive]；只需要覆寫關心的事件
 */
internal open class WebSocketListenerAdapter {
    open fun onOpen() {}

    open fun onMessage(baseReceive: BaseReceive) {}

    open fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {}

    open fun onClosing(webSocket: WebSocket, code: Int, reason: String) {}

    open fun onClose(webSocket: WebSocket, code: Int, reason: String) {}
}
