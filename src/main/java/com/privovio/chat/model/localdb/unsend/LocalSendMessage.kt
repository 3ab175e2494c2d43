package com.privovio.chat.model.localdb.unsend

import androidx.room.Entity

/**
 * 已送出但還沒從 websocket 收到回應的訊息；以聊天室 id 與送出時給的 state 辨識，欄位與 [LocalSend] 相同
 */
@Entity(tableName = "chat_local_send", primaryKeys = ["chatroomId", "state"])
data class LocalSendMessage(
    val state: Int,
    val chatroomId: Long,
    val senderId: Long,
    val content: Map<String, String>,
    val type: String,
    val timestamp: Long
)
