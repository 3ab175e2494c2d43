/*
 * Implementers receive the message list to show through onMessage and each websocket state change
 * through onStateChange.
 */
package com.privovio.chat.model

import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.model.variable.WebSocketState

/**
 * 聊天室後台的通知：訊息列表更新、websocket 狀態改變
 */
interface ChatRoomModelListener {
    fun onMessage(showMessages: List<ChatMessage>)

    fun onStateChange(state: WebSocketState)
}
