/*
 * Suspending contract for connecting, sending a BaseSend message and disconnecting a chat room
 * socket, each reporting success as a Boolean.
 */
package com.privovio.chat.model.web.realtime

import com.privovio.chat.model.web.realtime.message.BaseSend

/**
 * 聊天室 websocket
 */
internal interface IChatWebSocket {
    suspend fun connect(adapter: WebSocketListenerAdapter): Boolean

    suspend fun sendMessage(baseSend: BaseSend): Boolean

    suspend fun disconnect(reason: String): Boolean
}
