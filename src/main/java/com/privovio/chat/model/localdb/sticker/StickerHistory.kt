/*
 * Room entity that records each sticker sent: which sticker from which package, by whom and when.
 */
package com.privovio.chat.model.localdb.sticker

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null id lets SQLite assign the INTEGER PRIMARY KEY on insert, and the column names match the
 * table ChatMigration creates.
 */
@Entity(tableName = "chat_stickers")
data class StickerHistory(
    @PrimaryKey
    val id: Long? = null,
    @ColumnInfo(name = "package_id")
    val packageId: Int,
    @ColumnInfo(name = "sticker_id")
    val stickerId: Int,
    @ColumnInfo(name = "sender_id")
    val senderId: Long,
    @ColumnInfo(name = "send_time")
    val sendTime: Long, // TimeStamp
)
