/*
 * Room entity for a chat message, keyed by message id; its content map is stored as JSON through
 * ContentConverters.
 */
package com.privovio.chat.model.localdb.hassend

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ChatRoomMessage")
data class LocalMessage(
    @PrimaryKey
    val id: Long,
    val chatroomId: Long,
    val type: String,
    val content: Map<String, String>,
    val senderId: Long,
    val timestamp: Long,
    val hasSend: Boolean
)
