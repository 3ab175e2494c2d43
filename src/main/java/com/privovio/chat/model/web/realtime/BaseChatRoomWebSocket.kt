/*
 * OkHttp WebSocket listener that also owns connect, send and disconnect, and tracks the socket's
 * lifecycle in status.
 */
package com.privovio.chat.model.web.realtime

import okhttp3.Request
import okhttp3.WebSocketListener

/**
 * 聊天室 websocket 的連線，記錄目前的連線狀態
 */
internal abstract class BaseChatRoomWebSocket : WebSocketListener() {

    enum class Status {
        CONNECTING, CONNECTED, CLOSING, CLOSED
    }

    /**
     * Volatile so a status written on OkHttp's callback thread is seen by other threads.
     */
    @Volatile
    var status: Status = Status.CLOSED

    /**
     * 開始連線，連線中或已連線時回傳 false
     */
    abstract fun connect(request: Request, adapter: WebSocketListenerAdapter): Boolean

    abstract fun sendMessage(message: String): Boolean

    abstract fun disconnect(reason: String?): Boolean
}
